/*
 * Turns the callback-based account, captcha and device calls of the auth and thing SDKs into
 * suspend functions, and packages today's log file for encrypted upload. Most account methods
 * create an AKBaseData, mark it SUCCESS with the callback result or ERROR with the callback
 * exception, and resume the coroutine once. The device helpers instead resume with an empty list
 * on failure. The device update check reads a cached device list from the data store, reloads the
 * home's devices, writes them back to that cache and keeps only the online ones. Log upload runs
 * in a fixed order: derive a 32-character key from the app's security cache, find today's log,
 * create the encrypted sibling file, then hand both files and the key to the IO-side upload.
 */
package com.zalnolio.mine.presentation.repository

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.auth.AKAuth
import com.zenmerel.auth.api.IAkUserManagerApi
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.AKBaseRepository
import com.zenmerel.common.http.ReqState
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.log.utils.FileUtils
import com.zenmerel.security.AKSecurity
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.api.AKThingManagerApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope

/**
 * Each suspend method builds a fresh AKBaseData per call, so a result object is never shared
 * between two calls.
 */
class UserInfoRepository : AKBaseRepository() {
    companion object {
        const val TAG = "UserInfoRepository"
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes, i.e. 10 MiB.
         */
        const val ADB_LOG_SIZE = 1024 * 1024 * 10
    }

    /**
     * A failed fetch and a null result both resume with an empty list, so callers cannot tell an
     * error from an account with no devices.
     */
    private suspend fun getDeviceList(): List<AKDeviceInfo> = suspendCoroutine { continuation ->
        AKThingManager.getDeviceList(object : IAKCallback<List<AKDeviceInfo>> {
            override fun onSuccess(result: List<AKDeviceInfo>?) {
                continuation.resume(result ?: emptyList())
            }

            override fun onFailed(e: AKException?) {
                continuation.resume(emptyList())
            }
        })
    }

    /**
     * Wraps every given device in a DeviceCheckUpdateModel with a null second argument and always
     * reports SUCCESS. An empty input yields SUCCESS with an empty list. coroutineScope only
     * supplies a scope; no child work is started.
     */
    private suspend fun getUpgradeDeviceList(deviceList: List<AKDeviceInfo>): AKBaseData<List<DeviceCheckUpdateModel>> =
        coroutineScope {
            val result = AKBaseData<List<DeviceCheckUpdateModel>>()
            result.data = deviceList.map { DeviceCheckUpdateModel(it, null) }
            result.state = ReqState.SUCCESS
            result
        }

    /**
     * Same contract as getDeviceList, but for the shared device list: failure and null both become
     * an empty list.
     */
    private suspend fun getSharedDeviceList(): List<AKDeviceInfo> = suspendCoroutine { continuation ->
        AKThingManager.getShareDeviceList(object : IAKCallback<List<AKDeviceInfo>> {
            override fun onSuccess(result: List<AKDeviceInfo>?) {
                continuation.resume(result ?: emptyList())
            }

            override fun onFailed(e: AKException?) {
                continuation.resume(emptyList())
            }
        })
    }

    /**
     * Returns the user info the SDK already holds, synchronously, unlike refreshUserInfo, which
     * asks through a callback. The result may be null.
     */
    fun getUserInfo(): AKUserInfo? {
        return AKAuth.getUserInfo()
    }

    /**
     * Like the other callback wrappers below, it resumes once from whichever callback fires.
     * suspendCoroutine throws IllegalStateException on a second resume, so the SDK must invoke
     * only one of onSuccess or onFailed.
     */
    suspend fun removeAccount(): AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        AKAuth.removeAccount(object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                data.state = ReqState.SUCCESS
                data.data = result
                continuation.resume(data)
            }

            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /**
     * The account type is fixed to PHONE. Note that the SDK call takes countryCode before mobile,
     * the reverse of this method's parameter order.
     */
    suspend fun getSmsCaptcha(captchaType: Int, mobile: String, countryCode: String): AKBaseData<String> =
        suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKAuth.getSmsCaptcha(
                captchaType,
                IAkUserManagerApi.AKAccountType.PHONE.value,
                countryCode,
                mobile,
                object : IAKCallback<String> {
                    override fun onSuccess(result: String?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                }
            )
        }

    /**
     * Uses the same fixed PHONE account type and argument order as getSmsCaptcha. data carries the
     * SDK's Boolean reply, which may be null even on SUCCESS.
     */
    suspend fun sendMobileCodePreCheck(captchaType: Int, mobile: String, countryCode: String): AKBaseData<Boolean> =
        suspendCoroutine { continuation ->
            val data = AKBaseData<Boolean>()
            AKAuth.captchaPreCheck(
                captchaType,
                IAkUserManagerApi.AKAccountType.PHONE.value,
                countryCode,
                mobile,
                object : IAKCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                }
            )
        }

    /**
     * The returned value is whatever the try block yields. If reading home_id, fetching the home's
     * devices or saving the cache throws, an ERROR result with the transformed exception is
     * returned instead.
     */
    suspend fun getDeviceCheckUpdateList(): AKBaseData<List<DeviceCheckUpdateModel>> = coroutineScope {
        // Check the cached device list first, then refresh it from the home's device list
        val cacheAllDeviceListJson = AKDataStoreUtil.getAsyncData<String>("cache_all_device_list")
        // A null or empty cache string skips parsing entirely. Otherwise Gson turns the JSON back
        // into AKDeviceInfo objects and keeps only the online ones.
        if (!cacheAllDeviceListJson.isNullOrEmpty()) {
            val type = object : TypeToken<List<AKDeviceInfo>>() {}.type
            val cacheAllDeviceList: List<AKDeviceInfo> =
                Gson().fromJson(cacheAllDeviceListJson, type)
            val onlineDevices = cacheAllDeviceList.filter { it.isOnline }
            getUpgradeDeviceList(onlineDevices.toMutableList())
        }

        try {
            val homeId = AKDataStoreUtil.getAsyncData<String>("home_id")
            val allDeviceList = AKThingManagerApi.getHomeAllDeviceList(homeId)
            // The fresh list is saved before filtering, so the cache holds every device, offline
            // ones included, for the next call's read above.
            AKDataStoreUtil.saveAsyncData("cache_all_device_list", allDeviceList)
            // Drops null entries as well as offline devices. A list with one null, one offline and
            // two online entries leaves two.
            val onlineDevices = allDeviceList.filter { it != null && it.isOnline }
            // Calls the package-level getUpgradeDeviceList through its full name, not the private
            // member of the same name.
            com.zalnolio.mine.presentation.repository.getUpgradeDeviceList(onlineDevices.toMutableList())
        } catch (e: Exception) {
            val result = AKBaseData<List<DeviceCheckUpdateModel>>()
            result.exception = AKHttpExceptionHelper.akTransformException(e)
            result.state = ReqState.ERROR
            return@coroutineScope result
        }
    }

    /**
     * suspendCoroutine bridges to a block launched by runOnIO. That block can call the suspend
     * fetches, and the outer coroutine resumes only after both have finished and the result is
     * set.
     */
    suspend fun getDeviceCount(): AKBaseData<List<AKDeviceInfo>> = suspendCoroutine { continuation ->
        AKGlobalCoroutine.runOnIO {
            val result = AKBaseData<List<AKDeviceInfo>>()
            try {
                // Owned devices come first, then shared ones, concatenated without removing
                // duplicates. Because both helpers turn failures into empty lists, a failed fetch
                // still ends as SUCCESS; the catch only handles exceptions thrown out of the
                // helpers themselves.
                result.data = getDeviceList() + getSharedDeviceList()
                result.state = ReqState.SUCCESS
            } catch (e: Exception) {
                result.state = ReqState.ERROR
                result.exception = AKHttpExceptionHelper.akTransformException(e)
            }
            continuation.resume(result)
        }
    }

    /**
     * data carries the count reported by the SDK and is nullable even on SUCCESS.
     */
    suspend fun getDeviceSharedReceivedCount(): AKBaseData<Int> = suspendCoroutine { continuation ->
        val data = AKBaseData<Int>()
        AKThingManager.getDeviceSharedReceivedCount(object : IAKCallback<Int> {
            override fun onSuccess(result: Int?) {
                data.state = ReqState.SUCCESS
                data.data = result
                continuation.resume(data)
            }

            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    suspend fun logout(): AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        AKAuth.logout(object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                data.state = ReqState.SUCCESS
                data.data = result
                continuation.resume(data)
            }

            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /**
     * Only the nickname is passed to updateUserInfo; the SDK's String reply becomes data.
     */
    suspend fun updateNickName(nickName: String): AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        AKAuth.updateUserInfo(nickName, object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                data.state = ReqState.SUCCESS
                data.data = result
                continuation.resume(data)
            }

            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /**
     * Progress updates are ignored; the coroutine waits until the upload either succeeds or fails.
     */
    suspend fun updateAvatar(filePath: String): AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        AKAuth.uploadAvatar(filePath, object : IAKUploadCallback {
            override fun onProgress(percent: Int) {}

            override fun onSuccess(result: String?) {
                data.state = ReqState.SUCCESS
                data.data = result
                continuation.resume(data)
            }

            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /**
     * Passes thirdType straight to the SDK's accreditUnBind and returns its String reply as data.
     */
    suspend fun accreditUnBind(thirdType: String): AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        AKAuth.accreditUnBind(thirdType, object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                data.state = ReqState.SUCCESS
                data.data = result
                continuation.resume(data)
            }

            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /**
     * All arguments, secondConfirm included, are forwarded unchanged and in the same order. None
     * of the nullable ones is checked here.
     */
    suspend fun accreditBindLoggedIn(
        code: String?,
        thirdLoginId: String?,
        thirdType: String?,
        googleIdToken: String?,
        secondConfirm: Boolean
    ): AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        AKAuth.accreditBindLoggedIn(
            code,
            thirdLoginId,
            thirdType,
            googleIdToken,
            secondConfirm,
            object : IAKCallback<String> {
                override fun onSuccess(result: String?) {
                    data.state = ReqState.SUCCESS
                    data.data = result
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            }
        )
    }

    /**
     * Fetches user info through the SDK callback, unlike getUserInfo, which reads it
     * synchronously. A SUCCESS may still carry null data.
     */
    suspend fun refreshUserInfo(): AKBaseData<AKUserInfo> = suspendCoroutine { continuation ->
        val data = AKBaseData<AKUserInfo>()
        AKAuth.getUserInfo(object : IAKCallback<AKUserInfo> {
            override fun onSuccess(result: AKUserInfo?) {
                data.state = ReqState.SUCCESS
                data.data = result
                continuation.resume(data)
            }

            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /**
     * Arguments go to the SDK in the declared order. countryCode may be null and is forwarded
     * without a check.
     */
    suspend fun updatePassword(
        account: String,
        accountType: Int,
        captcha: String,
        newPassword: String,
        countryCode: String?
    ): AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        AKAuth.updatePassword(
            account,
            accountType,
            captcha,
            newPassword,
            countryCode,
            object : IAKCallback<String> {
                override fun onSuccess(result: String?) {
                    data.state = ReqState.SUCCESS
                    data.data = result
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            }
        )
    }

    /**
     * Unlike getSmsCaptcha, the caller chooses accountType and may pass a null countryCode or
     * account; both are forwarded unchecked.
     */
    suspend fun sendCaptcha(captchaType: Int, accountType: Int, countryCode: String?, account: String?): AKBaseData<String> =
        suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKAuth.sendCaptcha(
                captchaType,
                accountType,
                countryCode,
                account,
                object : IAKCallback<String> {
                    override fun onSuccess(result: String?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                }
            )
        }

    /**
     * Encrypts today's log into a sibling "_encrypt.log" file and uploads it; data is the uploaded
     * file's uuid. Missing key material and a missing log file each produce ERROR with their own
     * message.
     */
    suspend fun uploadFile(): AKBaseData<String> = coroutineScope {
        // Any exception from key loading, path building or file creation lands in the catch below
        // and is returned as ERROR rather than thrown.
        try {
            val sign = getSecretKey(AKSecurity.getAPPId(context = GlobalApp.getAppContext()))
            // getSecretKey returns null when the app id is null or the app key is shorter than 32
            // characters, so both cases end here as "sign null".
            if (sign == null || sign.isEmpty()) {
                AKLogUtil.akLogE(TAG, "sign null")
                val errorResult = AKBaseData<String>()
                errorResult.exception = AKException("sign null")
                errorResult.state = ReqState.ERROR
                return@coroutineScope errorResult
            }

            // The log is looked up in the zenmerel disk cache directory, and the encrypted copy is
            // created in that same folder.
            val folderPath = FileUtils.getDiskCacheDir(
                "zenmerel"
            )
            AKLogUtil.akLogI(TAG, "path===$folderPath")
            // The name follows "zenmerel_log_" plus the yyyy-MM-dd date in the default locale plus
            // ".log", so only today's log is picked up.
            val logFilePath = folderPath + File.separator + "zenmerel_log_" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(Date()) + ".log"

            val logFile = File(logFilePath)
            if (!logFile.exists()) {
                AKLogUtil.akLogE(TAG, "logFile null,log not found")
                val errorResult = AKBaseData<String>()
                errorResult.exception = AKException("logFile null,log not found")
                errorResult.state = ReqState.ERROR
                return@coroutineScope errorResult
            }

            // The encrypted copy uses the same base name ending in "_encrypt.log" in the same
            // folder, so repeated uploads on one day target the same output file.
            val outputFilePath = folderPath + File.separator + "zenmerel_log_" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(Date()) + "_encrypt.log"

            val outputFile = File(outputFilePath)
            // createNewFile runs only when the file is absent; a file left by an earlier run stays
            // in place for the upload step.
            if (!outputFile.exists()) {
                outputFile.createNewFile()
            }

            // Passing three arguments selects the private overload below, which works inside
            // runOnIO and returns its AKBaseData.
            uploadFile(logFile, outputFile, sign)
        } catch (e: Exception) {
            val errorResult = AKBaseData<String>()
            errorResult.exception = AKHttpExceptionHelper.akTransformException(e)
            errorResult.state = ReqState.ERROR
            return@coroutineScope errorResult
        }
    }

    /**
     * The annotation is for Java callers. Kotlin callers are not forced to catch, and uploadFile
     * wraps the call in its own try.
     */
    @Throws(IOException::class)
    private fun getSecretKey(appId: String?): String? {
        var sec: String? = null
        appId?.let {
            val appSecurityInfo = AKSecurity.getAppSecurityCache(it, GlobalApp.getAppContext())

            // Takes exactly the first 32 characters. A 40-character appKey yields its first 32,
            // while a 20-character one leaves sec null, the same as an empty key or a null appId.
            if (appSecurityInfo.appKey.isNotEmpty()) {
                if (appSecurityInfo.appKey.length >= 32) {
                    sec = appSecurityInfo.appKey.substring(0, 32)
                    AKLogUtil.akLogI(TAG, "sign loaded")
                }
            }
        }
        return sec
    }

    /**
     * Hands the continuation and the result holder to uploadFileWithLog, so resuming on the normal
     * path is left to that call. The catch here resumes with ERROR only when it throws.
     */
    private suspend fun uploadFile(logFile: File, outputFile: File, sign: String): AKBaseData<String> =
        suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKGlobalCoroutine.runOnIO {
                try {
                    uploadFileWithLog(logFile, outputFile, sign, continuation, data)
                } catch (e: Exception) {
                    data.state = ReqState.ERROR
                    data.exception = AKHttpExceptionHelper.akTransformException(e)
                    continuation.resume(data)
                }
            }
        }

    /**
     * Copies line by line as text in the platform default charset. newLine writes the platform
     * separator after every line, so a source without a trailing newline gains one, and CRLF
     * endings become that separator.
     */
    internal fun copyFile(resFile: File, toFile: File) {
        var inputStream: BufferedReader? = null
        var outputStream: BufferedWriter? = null
        try {
            inputStream = BufferedReader(FileReader(resFile))
            outputStream = BufferedWriter(FileWriter(toFile))

            var line: String?
            while ((inputStream.readLine().also { line = it }) != null) {
                outputStream.write(line)
                outputStream.newLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private var iv = byteArrayOf(
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00
    )

    // The first 16 characters of the key are the AES key, the next 16 the IV
    private fun encrypt(content: ByteArray, key: String): ByteArray? {
        // key must be at least 32 characters, or substring throws before the try, so the exception
        // reaches the caller instead of a null return. toByteArray uses UTF-8: 16 ASCII characters
        // give a 16-byte AES-128 key, while non-ASCII characters produce more bytes and change the
        // key and IV lengths.
        val keySpec = SecretKeySpec(key.substring(0, 16).toByteArray(), "AES")
        val iv = key.substring(16, 32).toByteArray()

        AKLogUtil.akLogI(TAG, "iv=$iv")

        var result: ByteArray?

        try {
            val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keySpec, javax.crypto.spec.IvParameterSpec(iv))

            // PKCS5 padding always adds 1 to 16 bytes: 20 input bytes become 32, and 32 become 48.
            // Any cipher error returns null instead of throwing.
            result = cipher.doFinal(content)
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "encrypt error==$e")
            e.printStackTrace()
            return null
        }

        return result
    }

    fun encryptFile(sourceFile: File, destFile: File, key: String) {
        // Splits the key the same way as encrypt. The split happens before the try, so a key
        // shorter than 32 characters throws to the caller.
        val keySpec = SecretKeySpec(key.substring(0, 16).toByteArray(), "AES")
        val iv = key.substring(16, 32).toByteArray()

        try {
            // A missing source or a directory writes nothing and raises nothing.
            if (sourceFile.exists() && sourceFile.isFile) {
                // parentFile is null for a bare relative name. In that case !! throws, and the
                // catch below only logs it.
                if (!destFile.parentFile!!.exists()) {
                    destFile.parentFile!!.mkdirs()
                }

                val inputStream = FileInputStream(sourceFile)
                val fileOutputStream = FileOutputStream(destFile)

                val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keySpec, javax.crypto.spec.IvParameterSpec(iv))

                val cipherOutputStream = javax.crypto.CipherOutputStream(fileOutputStream, cipher)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // Reads up to 1024 bytes per pass and encrypts only bytesRead of them, so the last
                // short read does not repeat stale buffer bytes.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    cipherOutputStream.write(buffer, 0, bytesRead)
                    cipherOutputStream.flush()
                }

                // Closing the cipher stream writes the final padded block; without it the
                // encrypted file lacks its last block. That is why it is closed before the
                // underlying file stream.
                cipherOutputStream.close()
                fileOutputStream.close()
                inputStream.close()
            }
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "encryptFile error==$e")
            e.printStackTrace()
        }
    }
}
