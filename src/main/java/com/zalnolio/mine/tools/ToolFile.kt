package com.zalnolio.mine.tools

import android.content.Context
import java.io.File

/**
 * Cache folders for the mine pages (avatar crops, feedback media).
 */
object ToolFile {

    /**
     * The app's external cache folder, or its internal one when no external storage is mounted.
     */
    @JvmStatic
    fun getDiskCacheDir(context: Context?): String {
        if (context == null) return ""
        val cache = context.externalCacheDir ?: context.cacheDir
        return cache.absolutePath
    }

    /**
     * Creates [path] with its parents; true when the folder exists afterwards.
     */
    @JvmStatic
    fun createDir(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }
}
