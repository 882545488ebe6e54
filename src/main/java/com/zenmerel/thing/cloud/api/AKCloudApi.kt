/*
 * Wraps the cloud-storage HTTP endpoints for one device, identified by iotId, in a singleton that
 * implements IAkCloudApi. Each request method checks iotId for null, puts its arguments into an
 * ArrayMap of params and sends them through AKHttp. Most calls suspend, but the file-secret and
 * public-key lookups go through syncRequest instead. getPlayList tags every returned segment with
 * a JSON string of iotId, segmentId, the signed image URL and publicKeyVersion. These are the same
 * values the newer downloadImage takes to fetch decryption info from CloudDecryptHelper and open
 * the image.
 */
package com.zenmerel.thing.cloud.api

import android.util.ArrayMap
import com.zenmerel.common.ext.md5
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.statistics.event.EventTraceHelper
import com.zenmerel.thing.cloud.model.AKCloudDownloadUrlInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayList
import com.zenmerel.thing.cloud.model.AKCloudStateInfo
import com.zenmerel.thing.cloud.model.AKFileSecret
import com.zenmerel.thing.cloud.model.AKOrdersList
import com.zenmerel.thing.cloud.model.AKPublicKey
import com.zenmerel.thing.cloud.utils.AKLocalProxyUtils
import com.google.gson.reflect.TypeToken
import decrypt.CloudDecryptHelper
import org.json.JSONObject
import java.io.File

object AKCloudApi : IAkCloudApi {
    const val GET_FILE_SECRET = "/v1.0/imilab-01/app/cloudstorage/getFileSecret"
    const val GET_VIP_STATUS = "/v1.0/imilab-01/cloudstorage/getVipStatus"
    const val PLAY_LIST = "/v1.0/imilab-01/app/cloudstorage/play-list"
    const val EVENT_LIST = "/v1.0/imilab-01/app/cloudstorage/event-list"
    const val DOWNLOAD_URL = "/v1.0/imilab-01/app/cloudstorage/getM3u8SignedDownloadurl"
    const val PUBLIC_KEY = "/v1.0/imilab-01/app/cloudstorage/public-key"
    const val STORAGE_ORDERS = "/v1.0/imilab-01/selectivemarket/app/storage/my/orders"
    /**
     * Holds the same path as GET_VIP_STATUS.
     */
    const val GET_VIP_STATUS_CLOUD = "/v1.0/imilab-01/cloudstorage/getVipStatus"
    const val RECEIVE_FREE_SPU = "/v1.0/imilab-01/cloudstorage/receiveFreeSpu"
    const val SPU_LIST = "/v1.0/imilab-01/cloudstorage/getSpuList"


    /**
     * 下载图片索引图片
     * @param iotId String
     * @param cloudPlayInfo AKCloudPlayInfo
     */
    @Deprecated("该接口已弃用", ReplaceWith("downloadImage(iotId, segmentId, publicKeyVersion, imgSignedDownloadUrl, imageName)"))
    override suspend fun downloadImage(iotId: String, cloudPlayInfo: AKCloudPlayInfo): String {
        // The cache file name is the md5 of segmentId, so the same segment always maps to the same
        // path.
        val targetFilePath = CloudDecryptHelper.imageCacheDir() + File.separator + cloudPlayInfo.segmentId.md5() + ".jpg"
        // Decryption info is looked up from iotId, publicKeyVersion and segmentId, then cached
        // under the signed image URL. This overload opens no stream itself and returns only the
        // target path.
        val decryptInfo = CloudDecryptHelper.fetchDecryptInfo(iotId, cloudPlayInfo.publicKeyVersion, cloudPlayInfo.segmentId)
        CloudDecryptHelper.cacheDecryptInfo(cloudPlayInfo.imgSignedDownloadUrl, decryptInfo)
        return targetFilePath
    }

    override suspend fun downloadImage(iotId: String, segmentId: String, publicKeyVersion: String, imgSignedDownloadUrl: String, imageName: String): String {
        // Unlike the deprecated overload, the caller picks the file name, so calls with the same
        // imageName share one path; for example, imageName "a1" gives imageCacheDir()/a1.jpg.
        val targetFilePath = CloudDecryptHelper.imageCacheDir() + File.separator + imageName + ".jpg"
        val decryptInfo = CloudDecryptHelper.fetchDecryptInfo(iotId, publicKeyVersion, segmentId)
        // The lambda receives an error and reports it as an AKCloudDecryptFail trace event with
        // segmentId, iotId and the signed URL, so the affected segment can be identified.
        val inputStream = CloudDecryptHelper.openDecryptedStream(imgSignedDownloadUrl, decryptInfo, imageName) { error ->
            val extra = ArrayMap<String, String>()
            extra["segmentId"] = segmentId
            extra["iotId"] = iotId
            extra["imgSignedDownloadUrl"] = imgSignedDownloadUrl
            EventTraceHelper.error("AKCloudDecryptFail", error, extra = extra)
        }
        // The stream is closed right after it is opened, and only the path is handed back to the
        // caller.
        AKLocalProxyUtils.close(inputStream)
        return targetFilePath
    }

    override suspend fun gainFreeStorage(iotId: String?, skuId: String?): String? {
        // checkNotNull throws IllegalStateException when iotId is null, so no request is sent;
        // skuId gets the same check on the next line. The POST reply is returned as a raw string.
        return checkNotNull(iotId).let {
            checkNotNull(skuId)
            AKHttp.request(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST).setUrl(RECEIVE_FREE_SPU).setParams(ArrayMap<String, Any>().apply {
                this["iotId"] = iotId
                this["skuId"] = skuId
            }).build())
        }
    }

    /**
     * Only iotId is required; a null productId is still put into the params map.
     */
    override suspend fun getDownloadUrl(productId: String?, iotId: String?, segmentId: String): AKCloudDownloadUrlInfo? {
        return checkNotNull(iotId).let { AKHttp.request(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.GET).setUrl(DOWNLOAD_URL).setParams(ArrayMap<String, Any?>().apply {
            this["productId"] = productId
            this["iotId"] = iotId
            this["segmentId"] = segmentId
        }).build(), AKCloudDownloadUrlInfo::class.java)
        }
    }

    /**
     * Takes the same params as getPlayList plus eventType, and the reply comes back unparsed as a
     * string.
     */
    override suspend fun getEventList(productId: String?, iotId: String?, beginTime: Long, endTime: Long, eventType: String, limit: Int): String? {
        return checkNotNull(iotId).let {
            AKHttp.request(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.GET).setUrl(EVENT_LIST).setParams(ArrayMap<String, Any?>().apply {
                this["productId"] = productId
                this["iotId"] = iotId
                this["beginTime"] = beginTime
                this["endTime"] = endTime
                this["eventType"] = eventType
                this["limit"] = limit
            }).build())
        }
    }

    /**
     * This is a plain, non-suspend function that calls AKHttp.syncRequest, so the result is
     * returned within the call; getPublicKey below follows the same pattern.
     */
    override fun getFileSecret(iotId: String?, segmentId: String): AKFileSecret? {
        return checkNotNull(iotId).let { AKHttp.syncRequest(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.GET).setUrl(GET_FILE_SECRET).setParams(ArrayMap<String, Any?>().apply {
            this["iotId"] = iotId
            this["segmentId"] = segmentId
        }).build(), AKFileSecret::class.java) }
    }

    override suspend fun getPlayList(productId: String?, iotId: String?, beginTime: Long, endTime: Long, limit: Int): AKCloudPlayList? {
        // If the response parses to null, the ?.apply block is skipped and null is returned.
        return checkNotNull(iotId).let { AKHttp.request<AKCloudPlayList?>(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.GET).setUrl(PLAY_LIST).setParams(ArrayMap<String, Any?>().apply {
            this["productId"] = productId
            this["iotId"] = iotId
            this["beginTime"] = beginTime
            this["endTime"] = endTime
            this["limit"] = limit
        }).build(), AKCloudPlayList::class.java)?.apply {
            // Every segment's imgUrl is overwritten with a JSON string, such as one with iotId
            // "d1", segmentId "s1", imgPath set to the signed URL and publicKeyVersion "2". This
            // bundles the inputs the newer downloadImage needs.
            cloudStoragePlayList.forEachIndexed { _, playInfo ->
                playInfo.imgUrl = JSONObject().apply {
                    put("iotId", iotId)
                    put("segmentId", playInfo.segmentId)
                    put("imgPath", playInfo.imgSignedDownloadUrl)
                    put("publicKeyVersion", playInfo.publicKeyVersion)
                }.toString()
            }
        }
        }
    }

    override fun getPublicKey(iotId: String?, publicKeyVersion: String): AKPublicKey? {
        return checkNotNull(iotId).let { AKHttp.syncRequest(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.GET).setUrl(PUBLIC_KEY).setParams(ArrayMap<String, Any?>().apply {
            this["iotId"] = iotId
            this["publicKeyVersion"] = publicKeyVersion
        }).build(), AKPublicKey::class.java) }
    }

    /**
     * The SPU list comes back as a raw string for the caller to parse.
     */
    override suspend fun getSpuList(iotId: String?): String? {
        return checkNotNull(iotId).let { AKHttp.request(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.GET).setUrl(SPU_LIST).setParams(ArrayMap<String, Any?>().apply {
            this["iotId"] = iotId
        }).build()) }
    }

    override suspend fun getStorageOrders(iotId: String?, page: Int, pageSize: Int): AKOrdersList? {
        // Sent as a POST; page and pageSize are passed through without any range check.
        return checkNotNull(iotId).let { AKHttp.request(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST).setUrl(STORAGE_ORDERS).setParams(ArrayMap<String, Any?>().apply {
            this["iotId"] = iotId
            this["page"] = page
            this["pageSize"] = pageSize
        }).build(), AKOrdersList::class.java) }
    }

    override suspend fun getVipStatus(iotId: String?): List<AKCloudStateInfo>? {
        return checkNotNull(iotId).let { AKHttp.request(AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST).setUrl(GET_VIP_STATUS).setParams(ArrayMap<String, Any?>().apply {
            // The endpoint takes a list of device ids, so a single id "d1" is sent as iotIds =
            // ["d1"]. The reply is parsed through a TypeToken into a List of AKCloudStateInfo.
            this["iotIds"] = arrayListOf(iotId)
        }).build(), object : TypeToken<List<AKCloudStateInfo>>() {
        }.type) }
    }


}
