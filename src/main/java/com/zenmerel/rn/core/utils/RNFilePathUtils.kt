package com.zenmerel.rn.core.utils

import android.content.Context
import com.zenmerel.core.application.AKGlobalApp
import java.io.File

/** Paths of the files RN panels keep in the app's own storage. */
object RNFilePathUtils {
    /**
     * The folder [subPath] (e.g. "/<deviceId>") under the app's external files dir (its internal files dir
     * when there is no external storage); created when missing.
     */
    @JvmStatic
    fun getSandboxFilePath(context: Context?, subPath: String?): File {
        val ctx = context ?: AKGlobalApp.getContext()
        val root = ctx.getExternalFilesDir(null) ?: ctx.filesDir
        val dir = File(root, subPath ?: "")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
