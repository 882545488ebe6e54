/*
 * Produces a center-cropped copy of a bitmap with rounded corners, for use as a Glide
 * transformation. transform first crops the bitmap to the requested output size. roundCrop then
 * paints the cropped bitmap through a clamped shader onto a pooled bitmap of the same size,
 * filling only a rounded rectangle. The corner radius is set once, at construction, from a dp
 * value scaled by the system display density.
 */
package com.zalnolio.ui.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

import java.security.MessageDigest

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

class GlideRoundTransform(dp:Int): BitmapTransformation() {
        /**
         * Corner radius in pixels. For example, dp 6 at density 2.0 gives 12f.
         */
        private var radius = 0f

        private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
            if (source == null) return null
            //生成图片
            val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint()
            // The shader maps each source pixel to the same coordinates, so filling the rounded
            // rectangle copies the image clipped to that shape.
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.isAntiAlias = true
            val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
            canvas.drawRoundRect(rectF, radius, radius, paint)
            return result
        }

    init {
        // Density comes from the system resources, not from an app or activity context.
        radius = Resources.getSystem().displayMetrics.density * dp
    }

    fun getId(): String {
        // The id joins the class name with the radius rounded to whole pixels, so 12.4f gives the
        // class name followed by 12.
        return GlideRoundTransform::class.java.name + Math.round(radius)
    }

    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Cropping happens before rounding, so the corners fall on the edges of the final output
        // size.
        val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return roundCrop(pool, bitmap)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}
