/*
 * Screen and window helpers that read display metrics, configuration and package features from the
 * application context held by GlobalApp, so results reflect app-wide resources rather than any one
 * activity. isTablet joins four private checks with a short-circuit OR, so later checks run only
 * when earlier ones fail.
 */
package com.zalnolio.base.utils

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity
import kotlin.math.sqrt

object UIUtil {

/**
 * True sets both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and false clears both; the attributes
 * object must be assigned back to the window for the flag change to apply.
 */
fun enableStatusBar(activity: BaseActivity, enable: Boolean = true) {
    if (enable) {
        val attrs = activity.window.attributes
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        activity.window.attributes = attrs
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    } else {
        val attrs = activity.window.attributes
        attrs.flags = attrs.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN).inv()
        activity.window.attributes = attrs
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
}

/**
 * Diagonal in inches from pixels divided by per-axis dpi, e.g. 1200x1920 px at 240 dpi gives 5 by
 * 8 inches, about 9.43.
 */
private fun getPhysicalSize(): Float {
    val dm = GlobalApp.getAppContext().resources.displayMetrics
    val widthInches = dm.widthPixels / dm.xdpi
    val heightInches = dm.heightPixels / dm.ydpi
    return sqrt(widthInches * widthInches + heightInches * heightInches)
}

fun getScreenHeight(): Int {
    val dm = GlobalApp.getAppContext().resources.displayMetrics
    return dm.heightPixels
}
fun getScreenWidth(): Int {
    val dm = GlobalApp.getAppContext().resources.displayMetrics
    return dm.widthPixels
}

private fun isLargeScreen(): Boolean {
    val screenLayout = GlobalApp.getAppContext().resources.configuration.screenLayout
    val size = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    return size == Configuration.SCREENLAYOUT_SIZE_LARGE ||
            size == Configuration.SCREENLAYOUT_SIZE_XLARGE
}

/**
 * Reads ro.build.characteristics by reflection on a hidden class; any reflection failure, or a
 * missing or non-string value, yields false.
 */
private fun isManufacturerTablet(): Boolean {
    return try {
        val sp = Class.forName("android.os.SystemProperties")
        (sp.getMethod("get", String::class.java, String::class.java)
            .invoke(null, "ro.build.characteristics", "") as? String)
            ?.contains("tablet", ignoreCase = true) == true
    } catch (e: Exception) {
        false
    }
}

private fun isSystemTablet(): Boolean {
    val pm = GlobalApp.getAppContext().packageManager
    return pm.hasSystemFeature("android.hardware.type.tablet") ||
            pm.hasSystemFeature("android.hardware.type.hmd")
}

fun isTablet(): Boolean {
    // A diagonal of exactly 7.0 inches already counts as a tablet.
    return isSystemTablet() ||
            getPhysicalSize() >= 7.0 ||
            isManufacturerTablet() ||
            isLargeScreen()
}

fun setMargin(view: View, leftMargin: Int = 0, topMargin: Int = 0, rightMargin: Int = 0, bottomMargin: Int = 0) {
    // Views whose layout params are not MarginLayoutParams, null included, are left untouched.
    if (view.layoutParams is ViewGroup.MarginLayoutParams) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        view.requestLayout()
    }
}
}
