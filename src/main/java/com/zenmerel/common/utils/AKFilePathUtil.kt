package com.zenmerel.common.utils

import android.os.Environment
import com.zenmerel.core.application.AKGlobalApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Folders and file names for media the app records, downloads and saves. Folders are returned with
 * a trailing separator where callers append a file name to them.
 */
object AKFilePathUtil {

    /**
     * The app's cache folder (external if present), no trailing separator.
     */
    @JvmStatic
    fun getDiskCacheDir(): String {
        val context = AKGlobalApp.getContext()
        return (context.externalCacheDir ?: context.cacheDir).absolutePath
    }

    /**
     * <app pictures folder>/<name>/, created if missing.
     */
    @JvmStatic
    fun getExternalDir(name: String?): String {
        val context = AKGlobalApp.getContext()
        val root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        val dir = File(root, name ?: "")
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /**
     * <files>/<productId>/<deviceId>, created if missing (per-device data such as previews).
     */
    @JvmStatic
    fun getInternalDir(deviceId: String?, productId: String?): String {
        val dir = File(File(AKGlobalApp.getContext().filesDir, productId ?: ""), deviceId ?: "")
        dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun isExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /**
     * Creates the folders of a file's path (its callers pass the file to write); true when they exist afterwards.
     */
    @JvmStatic
    fun mkdirs(path: String?): Boolean =
        !path.isNullOrEmpty() && File(path).absoluteFile.parentFile.let { it == null || it.isDirectory || it.mkdirs() }

    /**
     * VID_yyyyMMdd_HHmmssSSS.mp4 or IMG_yyyyMMdd_HHmmssSSS.jpg.
     */
    @JvmStatic
    fun generateFileName(isVideo: Boolean): String {
        val time = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
        return if (isVideo) "VID_$time.mp4" else "IMG_$time.jpg"
    }

    /**
     * <deviceId>_<eventId>.mp4 / .jpg: one name per cloud event, so a repeated download reuses it.
     */
    @JvmStatic
    fun generateCloudFileName(isVideo: Boolean, deviceId: String?, eventId: String?): String =
        "${deviceId}_$eventId" + if (isVideo) ".mp4" else ".jpg"
}
