/*
 * Saves bitmaps to files as JPEG, reads them back, and renders views into bitmaps. Both saveImage
 * overloads write at quality 100 inside a block passed to AKGlobalCoroutine.runOnIO, and the
 * second reports the outcome through AKBitmapUtilCallback. viewToBitmap gets its target from
 * createBitmapSafely, so a zero-size or memory-starved request yields null instead of throwing.
 */
package com.zenmerel.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.zenmerel.common.helper.AKGlobalCoroutine
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object AKBitmapUtil {

fun saveImage(path: String?, bitmap: Bitmap) {
    AKGlobalCoroutine.runOnIO {
        try {
            BufferedOutputStream(FileOutputStream(path)).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

fun saveImage(path: String?, bitmap: Bitmap, callback: AKBitmapUtilCallback?) {
    AKGlobalCoroutine.runOnIO {
        try {
            BufferedOutputStream(FileOutputStream(path)).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            // Reached only after use has flushed and closed the stream, so true means the write
            // finished without an IOException.
            callback?.completed(true, null)
        } catch (e: IOException) {
            e.printStackTrace()
            callback?.completed(false, e)
        }
    }
}

/**
 * The default retryCount of 1 gives at most two attempts, with a gc request before the retry.
 * Returns null if every attempt hits OutOfMemoryError, or at once for a width or height of zero
 * (a view not laid out yet).
 */
fun createBitmapSafely(width: Int, height: Int, retryCount: Int = 1, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
    return try {
        Bitmap.createBitmap(width, height, config)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        if (retryCount > 0) {
            System.gc()
            createBitmapSafely(width, height, retryCount - 1, config)
        } else {
            null
        }
    }
}

fun openImage(path: String?): Bitmap? {
    var result: Bitmap? = null
    try {
        BufferedInputStream(FileInputStream(path)).apply {
            // decodeStream yields null for data it cannot decode, and a missing file throws
            // FileNotFoundException, which is an IOException, so both cases return null.
            result = BitmapFactory.decodeStream(this)
            close()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return result
}

fun viewToBitmap(view: View, scale: Float = 1f): Bitmap? {
    // An ImageView returns its BitmapDrawable's existing bitmap without drawing, and any other
    // drawable type gives null.
    return if (view is ImageView) {
        (view.drawable as? BitmapDrawable)?.bitmap
    } else {
        view.clearFocus()
        // The size is scaled: a 200x100 view at scale 0.5 gives a 100x50 bitmap, and the canvas
        // scale below shrinks the drawing to match.
        var bitmap = createBitmapSafely((view.width * scale).toInt(), (view.height * scale).toInt())
        if (null != bitmap) {
            val canvas = Canvas()
            synchronized(canvas) {
                canvas.setBitmap(bitmap)
                canvas.save()
                // Filled first so that transparent parts of the view come out white.
                canvas.drawColor(Color.WHITE)
                canvas.scale(scale, scale)
                view.draw(canvas)
                canvas.restore()
                canvas.setBitmap(null)
            }
        }
        bitmap
    }
}
}
