/*
 * Converts between dp, sp and pixels from the device's display metrics. The sp conversions use
 * scaledDensity, which includes the user's font scale.
 */
package com.zalnolio.ui.utils

import android.content.Context

/** Conversions between dp, sp and pixels, rounded to the nearest pixel. */
object DimenUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, px: Float): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context, sp: Float): Int = (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun px2sp(context: Context, px: Float): Int = (px / context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}
