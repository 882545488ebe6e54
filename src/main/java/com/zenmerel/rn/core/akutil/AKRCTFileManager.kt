/*
 * Exposes file and photo-album operations to JavaScript as a React Native module: checking and
 * deleting files by path, listing and deleting gallery media, and copying images or videos into a
 * named album folder. Every bridge method answers through a Promise, either resolving with a value
 * or result map, or rejecting with an empty code and an error map from RnCallbackMapUtil. Image
 * and video saves share one path. The public method passes a file-name type into
 * savePhotosDidAlbum, which checks the path and hands off to saveImageToPhotosDidAlbumPub. That
 * method copies the file on the calling thread and runs the media-store insert on a pool thread.
 * Album queries also run on a pool thread, so their promise is settled from there.
 */
package com.zenmerel.rn.core.akutil

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.common.utils.AKFileUtils
import com.zenmerel.common.utils.AKThreadPoolUtils
import com.zenmerel.common.utils.GenerateFileNameType
import com.zenmerel.log.AKLog
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.RnRuntimeManager
import com.zenmerel.rn.core.AKBaseJavaModule
import com.zenmerel.rn.core.utils.RNFilePathUtils
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.cloud.utils.AKMediaStoreUtil
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import java.io.File

/**
 * 文件管理
 */
class AKRCTFileManager(reactContext: ReactApplicationContext?) : AKBaseJavaModule(reactContext!!) {

    companion object {
        const val MODULE_NAME = "AKRCTFileManager"
        var reactContext: ReactContext? = null
    }

    /**
     * The value reflects the device that is current when the bridge collects constants, not the
     * device at each later call.
     */
    override fun getConstants(): MutableMap<String, Any>? {
        val constantList = HashMap<String, Any>()
        constantList["storageBasePath"] = getSandboxDevFilePath(reactApplicationContext).absolutePath
        return constantList
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * 获取沙盒内存路径
     */
    fun getSandboxDevFilePath(reactContext: Context?): File {
        // Builds a per-device sandbox folder by using the current device's id as a sub-path, so an
        // id of abc becomes the separator followed by abc. When there is no current device or its
        // id is empty, the shared fallback folder unknownDev is used, so files for every
        // unidentified device land together.
        var devInfo = RnRuntimeManager.getInstance().currentDeviceInfo
        val deviceId =
            if (devInfo == null || TextUtils.isEmpty(devInfo.deviceId)) "unknownDev" else devInfo.deviceId
        return RNFilePathUtils.getSandboxFilePath(reactContext, File.separator.plus(deviceId))
    }

    /**
     * 删除指定文件
     */
    @ReactMethod
    fun deleteFileByPath(filePath: String?, callback: Promise) {
        AKLogUtil.akLogI(MODULE_NAME, "deleteFileByPath filePath: $filePath")
        // Resolves with the boolean from File.delete, which is false when the file is missing or
        // could not be removed. An empty or null path resolves with a message string instead of
        // rejecting, so callers must check the type of the value.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            callback.resolve(file.delete())
        } else {
            callback.resolve("filePath is null or inexistence")
        }
    }

    /**
     * 传递从相册读取到的url数组，进行删除
     *
     * @param urlArray urlArray
     */
    @ReactMethod
    fun deletePhotosFromAlbum(urlArray: ReadableArray?, callback: Promise) {
        AKLogUtil.akLogI(MODULE_NAME, "deletePhotosFromAlbum urlArray: $urlArray")
        // Null or empty input counts as success with code 0, not as an error.
        if (urlArray == null || urlArray.size() == 0) {
            callback.resolve(RnCallbackMapUtil.getCommonErrorMap(0, "success"))
            return
        }
        val cache = urlArray.toArrayList()
        if (cache.isEmpty()) {
            callback.resolve(RnCallbackMapUtil.getCommonErrorMap(0, "success"))
            return
        }
        // Deletion is sequential and stops at the first non-string entry or the first negative
        // result. Entries handled before that point stay deleted. For [a, 5, b], a is deleted,
        // then the promise rejects with -101 and b is never touched.
        for (obj in cache) {
            if (obj !is String) {
                callback.reject(
                    "",
                    RnCallbackMapUtil.getCommonErrorMap(
                        -101,
                        "urlArray must be string array!$obj"
                    )
                )
                return
            }
            // Any negative code returned by deleteMedia is passed straight to the caller as the
            // error code.
            val rest = AKMediaStoreUtil.deleteMedia(obj)
            if (rest < 0) {
                callback.reject("", RnCallbackMapUtil.getCommonErrorMap(rest, "deletePhotosFromAlbum fail"))
                return
            }
        }
        callback.resolve(RnCallbackMapUtil.getCommonErrorMap(0, "success"))
    }

    /**
     * 根据文件路径，检查文件是否存在
     *
     * @param filePath filePath
     */
    @ReactMethod
    fun fileExists(filePath: String?, callback: Promise) {
        AKLogUtil.akLogI(MODULE_NAME, "fileExists filePath: $filePath")
        // Uses the same convention as deleteFileByPath: a boolean for a non-empty path and a
        // message string for an empty one.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            callback.resolve(file.exists())
        } else {
            callback.resolve("filePath is null or inexistence")
        }
    }

    /**
     * Lists the images and videos stored under the named album and resolves with code 0 and an
     * array of media maps, images first and then videos. An empty album yields an empty array, not
     * an error. The query runs on a pool thread, so this method returns before the promise
     * settles.
     */
    @ReactMethod
    fun getSourceFromPhotosDidAlbum(customDirName: String?, callback: Promise) {
        AKLogUtil.akLogI(MODULE_NAME, "getSourceFromPhotosDidAlbum customDirName: $customDirName")
        if (TextUtils.isEmpty(customDirName)) {
            callback.reject(
                "", RnCallbackMapUtil.getCommonErrorMap(
                    -1,
                    "customDirName cannot be empty"
                )
            )
            return
        }
        AKThreadPoolUtils.submit {
            try {
                // customDirName is non-null here because the isEmpty check above already rejected
                // null and empty names.
                val cacheImage = AKMediaStoreUtil.queryImageByAlbum(customDirName!!)
                val cacheVideo = AKMediaStoreUtil.queryVideoByAlbum(customDirName)
                val cache: MutableList<AKMediaStoreUtil.MediaInfo?> = ArrayList()
                if (cacheImage.isNotEmpty()) {
                    cache.addAll(cacheImage)
                }
                if (cacheVideo.isNotEmpty()) {
                    cache.addAll(cacheVideo)
                }
                val array = Arguments.createArray()
                if (cache.isNotEmpty()) {
                    // Null entries from the queries are skipped rather than failing the whole
                    // list.
                    cache.forEach { item ->
                        if (item != null) {
                            val map = RnCallbackMapUtil.convertMediaInfoToWritable(item)
                            array.pushMap(map)
                        }
                    }
                }
                val res = RnCallbackMapUtil.getCommonSuccessMap(0, array)
                callback.resolve(res)
            } catch (e: AKMediaStoreUtil.AccessMediaError) {
                // -401 is the only media-store code passed through, reported as a permission
                // denial. Every other media-store error, and any other exception, collapses to -2.
                if (e.errorCode == -401) {
                    callback.reject(
                        "", RnCallbackMapUtil.getCommonErrorMap(
                            e.errorCode,
                            "access to photo library denied"
                        )
                    )
                } else {
                    callback.reject(
                        "", RnCallbackMapUtil.getCommonErrorMap(
                            -2,
                            "get album info fail"
                        )
                    )
                }
            } catch (e: Exception) {
                callback.reject(
                    "", RnCallbackMapUtil.getCommonErrorMap(
                        -2,
                        "get album info fail"
                    )
                )
            }
        }
    }

    /**
     * 接口 保存图片到相册
     *
     * @param srcFilePath    源文件路径
     * @param customDirName  自定义文件夹名
     */
    @ReactMethod
    fun saveImageToPhotosAlbum(srcFilePath: String, customDirName: String, promise: Promise) {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "saveImageToPhotosAlbum srcFilePath: $srcFilePath, customDirName: $customDirName"
        )
        try {
            // IMAGE selects the image file-name scheme and the insertImage branch further down.
            savePhotosDidAlbum(srcFilePath, customDirName, GenerateFileNameType.IMAGE, promise)
        } catch (e: Exception) {
            promise.reject(
                "", RnCallbackMapUtil.getCommonErrorMap(
                    "saveImageToPhotosDidAlbum error:" + Log.getStackTraceString(e)
                )
            )
        }
    }

    /**
     * Shared entry for image and video saves. It rejects an empty path with -2 and otherwise
     * delegates to saveImageToPhotosDidAlbumPub. Any exception thrown before the background task
     * is submitted becomes a rejection that carries the stack trace. Errors raised later on the
     * pool thread are handled inside that method instead.
     */
    fun savePhotosDidAlbum(
        path: String, customDirName: String, fileNameType: GenerateFileNameType, callback: Promise,
    ) {
        if (TextUtils.isEmpty(path)) {
            callback.reject(
                "",
                RnCallbackMapUtil.getCommonErrorMap(
                    -2,
                    "path is can not be null"
                )
            )
            return
        }
        try {
            saveImageToPhotosDidAlbumPub(path, customDirName, fileNameType, callback)
        } catch (e: Exception) {
            callback.reject(
                "", RnCallbackMapUtil.getCommonErrorMap(
                    "saveImageToPhotosDidAlbum error:" + Log.getStackTraceString(e)
                )
            )
        }
    }

    /**
     * Handles both images and videos, with fileNameType choosing the file-name scheme and the
     * media-store insert. The steps run in order: size check, copy into the album folder, then a
     * background insert. The promise resolves with the full path of the copied file.
     */
    private fun saveImageToPhotosDidAlbumPub(
        srcFilePath: String, customDirName: String,
        fileNameType: GenerateFileNameType, callback: Promise,
    ) {
        AKLog.i(name, " saveImageToPhotosDidAlbumPub  srcFilePath = $srcFilePath")
        AKLog.i(name, " saveImageToPhotosDidAlbumPub  customDirName = $customDirName")
        val imageSize = AKFileUtils.getFileSize(srcFilePath)
        // A missing or empty source file (size 0 or less) is rejected with -6 before anything is
        // copied.
        if (imageSize <= 0) {
            AKLog.i(name, " saveImageToPhotosDidAlbumPub  srcFilePath file size <= 0")
            callback.reject(
                "", RnCallbackMapUtil.getCommonErrorMap(
                    -6,
                    "failed to save image"
                )
            )
            return
        }
        // generateFileName receives true only for VIDEO, so any other type is named as an image.
        val dstFileName =
            AKFilePathUtil.generateFileName(fileNameType == GenerateFileNameType.VIDEO)
        //目标文件路径
        val savePath: String = AKFilePathUtil.getExternalDir(customDirName)
        AKLog.i(name, " saveImageToPhotosDidAlbumPub  savePath = $savePath")
        // The copy runs synchronously on the calling thread. The destination is savePath followed
        // directly by the file name, with no separator added here.
        AKFileUtils.copyFile(srcFilePath, savePath + dstFileName)
        AKLog.i(name, " saveImageToPhotosDidAlbumPub  dstImageName = $dstFileName")
        AKThreadPoolUtils.submit {
            try {
                if (fileNameType == GenerateFileNameType.IMAGE) {
                    // The insert receives the source path rather than the copied file, together
                    // with the album name and the new file name.
                    AKMediaStoreUtil.insertImage(srcFilePath, customDirName, dstFileName)
                } else {
                    AKMediaStoreUtil.insertVideo(srcFilePath, customDirName, dstFileName)
                }
                val res = RnCallbackMapUtil.getCommonSuccessMap(
                    0,
                    savePath + dstFileName
                )
                callback.resolve(res)
            } catch (e: AKMediaStoreUtil.AccessMediaError) {
                // Media-store codes are remapped for the caller: -6 becomes -5, -5 becomes -2, -1
                // becomes -3, and anything else becomes -6. For example, a store error of -5
                // reaches JavaScript as -2 with the message albumName is illegal.
                if (e.errorCode == -6) {
                    callback.reject(
                        "", RnCallbackMapUtil.getCommonErrorMap(
                            -5,
                            "filepath cannot convert to a image"
                        )
                    )
                } else if (e.errorCode == -5) {
                    callback.reject(
                        "", RnCallbackMapUtil.getCommonErrorMap(
                            -2, "albumName is illegal"
                        )
                    )
                } else if (e.errorCode == -1) {
                    callback.reject(
                        "", RnCallbackMapUtil.getCommonErrorMap(
                            -3, "path is illegal or file not exist"
                        )
                    )
                } else {
                    callback.reject(
                        "", RnCallbackMapUtil.getCommonErrorMap(
                            -6, "failed to save image"
                        )
                    )
                }
            } catch (e: Exception) {
                // Other failures use the message-only form of the error map, carrying the stack
                // trace text.
                callback.reject(
                    "", RnCallbackMapUtil.getCommonErrorMap(
                        "saveImageToPhotosDidAlbumPub error:" + Log.getStackTraceString(e)
                    )
                )
            }
        }
    }

    /**
     * 接口 保存视频到相册
     *
     * @param srcFilePath    源文件路径
     * @param customDirName  自定义文件夹名
     */
    @ReactMethod
    fun saveVideoToPhotosAlbum(srcFilePath: String, customDirName: String, promise: Promise) {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "saveVideoToPhotosAlbum srcFilePath: $srcFilePath, customDirName: $customDirName"
        )
        try {
            // Follows the same path as the image save, with VIDEO selecting the video file name
            // and insertVideo.
            savePhotosDidAlbum(srcFilePath, customDirName, GenerateFileNameType.VIDEO, promise)
        } catch (e: Exception) {
            promise.reject(
                "", RnCallbackMapUtil.getCommonErrorMap(
                    "saveImageToPhotosDidAlbum error:" + Log.getStackTraceString(e)
                )
            )
        }
    }

}
