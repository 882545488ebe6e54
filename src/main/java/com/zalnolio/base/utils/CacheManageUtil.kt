package com.zalnolio.base.utils

import com.zalnolio.base.app.GlobalApp
import java.io.File

/** The app's cache: run on logout and on the cache-clearing setting. */
object CacheManageUtil {

    /** Deletes everything under the internal and external cache folders (the folders stay). */
    @JvmStatic
    fun clearCache() {
        val context = GlobalApp.getAppContext()
        clearFolder(context.cacheDir)
        clearFolder(context.externalCacheDir)
    }

    private fun clearFolder(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
