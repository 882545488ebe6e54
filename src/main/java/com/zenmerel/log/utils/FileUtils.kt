package com.zenmerel.log.utils

import com.zenmerel.core.application.AKGlobalApp
import java.io.File

/**
 * Folders and files the log and its uploaders use.
 */
object FileUtils {

    /**
     * The app's external cache folder (internal cache when there is none) joined with name,
     * created if missing; the log files live in getDiskCacheDir("zenmerel").
     */
    @JvmStatic
    fun getDiskCacheDir(name: String): String {
        val context = AKGlobalApp.getContext()
        val cache = context.externalCacheDir ?: context.cacheDir
        val dir = File(cache, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun delete(file: File?): Boolean = file != null && file.exists() && file.deleteRecursively()
}
