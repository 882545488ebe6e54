package com.zalnolio.base.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

object BitmapUtil {

/**
 * 系统 capture 指定 view
 */

/**
 * 解决内存不足时Bitmap在Java层创建不出来造成crash
 * @param width  图片width
 * @param height 图片height
 * @param retryCount  创建失败重试个数：默认1 , retryCount <=0 不重试
 */
fun createBitmapSafely(
    width: Int,
    height: Int,
    retryCount:Int = 1,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888
): Bitmap? {
    // With the default retryCount of 1, creation is tried at most twice, with a gc before the
    // retry. A width or height of zero (a view not laid out yet) gives null.
    return try {
        Bitmap.createBitmap(width, height, config)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        if (retryCount > 0) {
            System.gc()
            createBitmapSafely(width, height, retryCount - 1,config)
        } else {
            null
        }
    }
}


/**
 * 将 View 变为 Bitmap
 * @return 返回 bitmap 为 null 外部需要判空处理
 */
fun viewToBitmap(view: View, scale: Float = 1f): Bitmap? {
    // Returns the drawable's own bitmap, ignoring scale; a null or non-bitmap drawable throws.
    return if (view is ImageView) {
        (view.drawable!! as BitmapDrawable).bitmap
    } else {
        view.clearFocus()
        // A 200x100 view at scale 0.5 gives a 100x50 bitmap; a zero size gives null.
        val bitmap: Bitmap? = createBitmapSafely((view.width * scale).toInt(), (view.height * scale).toInt())
        bitmap?.let { bitmapApply ->
            val canvas = Canvas()
            synchronized(canvas) {
                canvas.setBitmap(bitmapApply)
                canvas.save()
                // Fills white first, since an ARGB bitmap otherwise starts fully transparent.
                canvas.drawColor(Color.WHITE)
                canvas.scale(scale, scale)
                view.draw(canvas)
                canvas.restore()
                // Detaches the bitmap so the canvas no longer draws into it.
                canvas.setBitmap(null)
            }
        }
        bitmap
    }
}
}
