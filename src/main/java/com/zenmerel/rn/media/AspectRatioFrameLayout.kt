/*
 * Frame layout that reshapes its measured size to match a video's display aspect ratio.
 * updateAspectRatio derives the ratio from a media3 Format. Setting videoAspectRatio or resizeMode
 * to a new value requests layout, which reruns onMeasure. A ratio of 0 leaves the parent's
 * measurement as it is.
 */
package com.zenmerel.rn.media

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.Format

class AspectRatioFrameLayout(context: Context) : FrameLayout(context) {

    var videoAspectRatio = 0f
        set(value) {
            if (value != field) {
                field = value
                requestLayout()
            }
        }

    /** 缩放模式：1 固定宽度，2 固定高度，3 填充，4 放大，其余为适应 **/
    var resizeMode = 0
        set(value) {
            if (value != field) {
                field = value
                requestLayout()
            }
        }



    companion object {

        /** 在裁剪的情况下的容差值（当视频的宽高比和布局尺寸的宽高比差值小于此值时，不进行裁剪） **/
        const val ASPECT_TOLERANCE = 0.01f
    }

    fun clearVideoAspectRatio() {
        videoAspectRatio = 0f
    }

    /**
     * 根据视频宽高更新宽高比
     */
    fun updateAspectRatio(format: Format) {
        val degree: Int by lazy { format.rotationDegrees }
        // Rotation by 90 or 270 swaps width and height, and pixelWidthHeightRatio corrects for
        // non-square pixels. For example, 1920x1080 with square pixels gives 1.78, or 0.5625 when
        // rotated 90. A zero dimension falls back to 1.
        videoAspectRatio = if (degree == 90 || degree == 270) {
            if (format.width == 0) 1f
            else format.height * format.pixelWidthHeightRatio / format.width
        } else {
            if (format.height == 0) 1f
            else format.width * format.pixelWidthHeightRatio / format.height
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (videoAspectRatio == 0f) return

        var width: Int = measuredWidth
        var height: Int = measuredHeight

        val viewRatio = measuredWidth.toFloat() / measuredHeight
        // Positive when the video is wider than the view and negative when it is narrower. For
        // example, a 1.78 video in a 1080x1920 view gives 1.78 / 0.5625 - 1 ≈ 2.16, far over the
        // tolerance.
        val aspectDeformation: Float = (videoAspectRatio / viewRatio) - 1
        if (Math.abs(aspectDeformation) <= ASPECT_TOLERANCE){
            return
        }
        when (resizeMode) {
            // 固定宽度
            1 -> height = (width / videoAspectRatio).toInt()
            // 固定高度
            2 -> width = (height * videoAspectRatio).toInt()
            // 填充：保持测量尺寸
            3 -> {
            }
            // 放大：按高度计算宽度，不足时等比放大至铺满宽度
            4 -> {
                // Width comes from the height at the video ratio. If it falls short of the view,
                // both sides grow by the same factor: ratio 0.5 in a 1000x1000 view gives 500,
                // scale 2, then 1000x2000, larger than the view.
                val scaledWidth = (videoAspectRatio * measuredHeight).toInt()
                if (scaledWidth < measuredWidth) {
                    val scale = measuredWidth.toFloat() / scaledWidth
                    width = (scaledWidth * scale).toInt()
                    height = (scale * measuredHeight).toInt()
                } else {
                    width = scaledWidth
                }
            }
            // 适应
            else -> {
                // Fit shrinks whichever side is too long, so the 1080x1920 example becomes 1080
                // wide and 1080 / 1.78 ≈ 607 high.
                if (aspectDeformation > 0) {
                    height = (width / videoAspectRatio).toInt()
                } else {
                    width = (height * videoAspectRatio).toInt()
                }
            }
        }

        // Measures again with EXACTLY specs so the children are laid out at the adjusted size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
