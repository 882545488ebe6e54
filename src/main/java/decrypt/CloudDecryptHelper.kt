package decrypt

import com.zenmerel.common.ext.md5
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.cloud.api.AKCloudApi
import com.zenmerel.thing.cloud.model.AKCloudDecryptInfo
import com.zenmerel.thing.cloud.utils.AKLocalProxyUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Decryption of cloud-storage pictures: each segment's AES-128-CBC data key and IV come from the
 * cloud (getFileSecret: the data key Base64-encoded, the IV Base64 text as
 * AKLocalProxyUtils.saveFileAES reads it); the picture at its signed URL is downloaded and
 * decrypted into the image cache.
 */
object CloudDecryptHelper {
    private const val TAG = "CloudDecryptHelper"

    /** Decrypt info by segment (iotId, key version, segment). */
    private val segmentInfo = ConcurrentHashMap<String, AKCloudDecryptInfo>()

    /** Decrypt info by signed picture URL. */
    private val urlInfo = ConcurrentHashMap<String, AKCloudDecryptInfo>()

    fun imageCacheDir(): String =
        File(AKGlobalApp.getContext().cacheDir, "cloud_image").apply { mkdirs() }.absolutePath

    /** Same as getCloudDecryptInfo; for the suspend callers. */
    fun fetchDecryptInfo(iotId: String, publicKeyVersion: String?, segmentId: String): AKCloudDecryptInfo =
        getCloudDecryptInfo(iotId, publicKeyVersion, segmentId)

    /**
     * The segment's key and IV (asked once, then cached); secret stays null when the cloud gives
     * none.
     */
    fun getCloudDecryptInfo(iotId: String, publicKeyVersion: String?, segmentId: String): AKCloudDecryptInfo {
        val key = "$iotId|$publicKeyVersion|$segmentId"
        segmentInfo[key]?.let { return it }
        val fileSecret = try {
            AKCloudApi.getFileSecret(iotId, segmentId)
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "getFileSecret failed: $e")
            null
        }
        val info = AKCloudDecryptInfo(
            segmentId,
            publicKeyVersion,
            fileSecret?.encryptedDataKey?.let { Base64.getDecoder().decode(it) },
            fileSecret?.iv
        )
        if (info.secret != null) segmentInfo[key] = info
        return info
    }

    fun cacheDecryptInfo(url: String, info: AKCloudDecryptInfo) {
        urlInfo[url] = info
    }

    /**
     * Downloads the picture at url, decrypts it into the image cache as <imageName>.jpg and opens
     * it; failures go to onError and give null.
     */
    fun openDecryptedStream(url: String, info: AKCloudDecryptInfo, imageName: String, onError: (String) -> Unit): InputStream? {
        cacheDecryptInfo(url, info)
        val target = File(imageCacheDir(), "$imageName.jpg")
        return decryptTo(url, info, target, onError)
    }

    /** Downloads and decrypts the picture at imgPath (cached by the URL's MD5). */
    fun decryptInputStream(imgPath: String, info: AKCloudDecryptInfo): InputStream? {
        val target = File(imageCacheDir(), imgPath.md5() + ".jpg")
        return decryptTo(imgPath, info, target) { AKLogUtil.akLogE(TAG, "decrypt failed: $it") }
    }

    private fun decryptTo(url: String, info: AKCloudDecryptInfo, target: File, onError: (String) -> Unit): InputStream? {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            if (connection.responseCode !in 200..299) {
                onError("download failed: HTTP ${connection.responseCode}")
                return null
            }
            val result = AKLocalProxyUtils.saveFileAES(connection.inputStream, info.secret, info.iv, target)
            if (result.errCode != 0 || !target.exists()) {
                onError(result.errMsg ?: "decrypt failed")
                null
            } else {
                FileInputStream(target)
            }
        } catch (e: Exception) {
            onError(e.toString())
            null
        } finally {
            connection?.disconnect()
        }
    }
}
