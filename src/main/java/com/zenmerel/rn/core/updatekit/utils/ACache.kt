package com.zenmerel.rn.core.updatekit.utils

import android.content.Context
import java.io.File

/**
 * Small string cache of the update kit (bundle zip paths by tag, product and version): one file per key under
 * the app's cache dir, kept across restarts. A key never stored reads as "".
 */
class ACache private constructor(private val dir: File) {

    fun put(key: String, value: String?) {
        dir.mkdirs()
        fileOf(key).writeText(value ?: "")
    }

    fun getAsString(key: String): String {
        val file = fileOf(key)
        return if (file.isFile) file.readText() else ""
    }

    private fun fileOf(key: String) = File(dir, java.net.URLEncoder.encode(key, "UTF-8"))

    companion object {
        @JvmStatic
        fun get(context: Context): ACache = ACache(File(context.cacheDir, "ACache"))
    }
}
