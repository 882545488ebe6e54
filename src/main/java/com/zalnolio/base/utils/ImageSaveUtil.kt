package com.zalnolio.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Reading pictures from content uris and writing bitmaps to files. */
object ImageSaveUtil {

    /** Null when the uri cannot be opened or holds no picture. */
    @JvmStatic
    fun getBitmapFromUri(context: Context, uri: Uri?): Bitmap? {
        if (uri == null) return null
        return try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /** Writes [bitmap] to [file] (its folder is made); recycles it after when [recycle]. */
    @JvmStatic
    fun save(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int, recycle: Boolean): Boolean {
        file.parentFile?.mkdirs()
        val ok = try {
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
        } catch (e: IOException) {
            false
        }
        if (recycle && !bitmap.isRecycled) bitmap.recycle()
        return ok
    }
}
