/*
 * Glide fetcher that turns a string model into an image InputStream. A string starting with "http"
 * is opened directly over HttpURLConnection on the calling thread. Any other string is parsed as
 * JSON holding a device id, image path, segment id and public-key version. The decrypt info is
 * then fetched and the image decrypted inside an IO coroutine, and the callback fires from that
 * coroutine. cancel only sets a flag, which loadData checks once on entry.
 */
package com.zenmerel.thing.cloud.glide

import android.text.TextUtils
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.cloud.constant.AKCloudConstant
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import decrypt.CloudDecryptHelper
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.json.JSONObject

internal class AKDecryptDataFetcher(private val imgPathJson: String) : DataFetcher<InputStream> {

    /**
     * Holds only the HTTP stream, so cleanup closes that one. The decrypted stream is handed to
     * Glide without being kept here.
     */
    private var inputStream: InputStream? = null
    /**
     * Volatile because Glide may call cancel from a different thread than the one running
     * loadData.
     */
    @Volatile
    private var isCancel = false

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // A fetch cancelled before it starts reports null data rather than a failure. Cancelling
        // after this check does not stop a request already in flight.
        if (isCancel) {
            callback.onDataReady(null)
            return
        }
        AKLogUtil.akLogD(TAG, "loadData base64String: $imgPathJson")
        // The prefix test also admits "https" URLs. An empty string falls through to the JSON
        // branch, where parsing fails and onLoadFailed is reported.
        if (!TextUtils.isEmpty(imgPathJson) && imgPathJson.startsWith("http")) {
            try {
                inputStream = getHttpInputStream(imgPathJson)
                callback.onDataReady(inputStream)
            } catch (e: IOException) {
                callback.onLoadFailed(e)
            }
        } else {
            try {
                val jsonObject = JSONObject(imgPathJson)
                // getString throws JSONException when a key is absent, so a missing field reaches
                // the outer catch below and becomes onLoadFailed.
                val iotId = jsonObject.getString(AKCloudConstant.KEY_IOT_ID)
                val imgPath = jsonObject.getString(AKCloudConstant.KEY_IMG_PATH)
                val segmentId = jsonObject.getString(AKCloudConstant.KEY_SEGMENT_ID)
                val publicKeyVersion = jsonObject.getString(AKCloudConstant.KEY_PUBLIC_KEY_VERSION)
                if (TextUtils.isEmpty(iotId) || TextUtils.isEmpty(imgPath) ||
                    TextUtils.isEmpty(segmentId) || TextUtils.isEmpty(publicKeyVersion)
                ) {
                    callback.onLoadFailed(IllegalArgumentException(" params error: $imgPathJson"))
                } else {
                    // From here the result arrives asynchronously: loadData returns before either
                    // callback runs.
                    AKGlobalCoroutine.runOnIO {
                        try {
                            val deviceInfo = CloudDecryptHelper.getCloudDecryptInfo(iotId, publicKeyVersion, segmentId)
                            AKLogUtil.akLogD(TAG, "getDecryptKey onSuccess")

                            val secret = deviceInfo.secret
                            // A missing secret is reported as a failure, since the image cannot be
                            // decrypted without it.
                            if (secret == null) {
                                callback.onLoadFailed(IllegalArgumentException("getCloudDecryptInfo fail"))
                            } else {
                                // The decrypted stream is given to Glide directly and not stored
                                // in inputStream, so cleanup does not close it.
                                val streamData = CloudDecryptHelper.decryptInputStream(imgPath, deviceInfo)
                                callback.onDataReady(streamData)
                            }
                        } catch (e: java.lang.Exception) {
                            callback.onLoadFailed(e)
                            AKLogUtil.akLogE(TAG, "loadData fail: $e")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Catches JSON parsing errors and anything else thrown before the coroutine is
                // launched.
                callback.onLoadFailed(e)
                AKLogUtil.akLogE(TAG, "loadData fail: $e")
            }
        }
    }

    /**
     * Closes the HTTP stream if one was opened, and always nulls the field so a second call does
     * nothing.
     */
    override fun cleanup() {
        if (inputStream != null) {
            try {
                inputStream!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                inputStream = null
            }
        }
    }

    override fun cancel() {
        isCancel = true
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    /**
     * The argument is a URL despite its name. Both timeouts are 30000 ms. getInputStream performs
     * the connect, and its IOException is logged and rethrown so that loadData reports
     * onLoadFailed.
     */
    private fun getHttpInputStream(base64String: String): InputStream? {
        try {
            val connection: URLConnection = URL(base64String).openConnection() as HttpURLConnection
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            return connection.getInputStream()
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }

    companion object {
        private const val TAG = "AKDecryptDataFetcher"
    }
}
