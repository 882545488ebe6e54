/*
 * Resolves resource IDs to strings, colors, dimensions, drawables and arrays through the
 * application context, so callers need no Context of their own. Every method is a one-line lookup,
 * and @JvmName keeps the Java-visible names equal to the Kotlin ones.
 */
package com.zalnolio.base.utils

import android.graphics.drawable.Drawable

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.zalnolio.base.app.GlobalApp

import kotlin.jvm.JvmName

object ResUtil {

/**
 * 获取App资源
 */

/**
 * 根据资源ID获取字符串
 */
@JvmName("getString")
fun getString(@StringRes stringId: Int): String {
    return GlobalApp.getAppContext().getString(stringId)
}

/**
 * 获取字符串占位符数据
 */
@JvmName("getString")
fun getString(@StringRes stringId: Int, vararg formatArgs: Any): String {
    // formatArgs are spread into the resource's placeholders, so a %1$d string given 3 shows the
    // number 3 in that place.
    return GlobalApp.getAppContext().getString(stringId, *formatArgs)
}

/**
 * 获取资源color
 */
@JvmName("getColor")
fun getColor(@ColorRes colorRes: Int): Int {
    // ContextCompat chooses the color lookup available on the running API level.
    return ContextCompat.getColor(GlobalApp.getAppContext(), colorRes)
}

@JvmName("getDimen")
fun getDimen(@DimenRes dimenRes: Int): Float {
    // Returns the dimension already converted to pixels for the current display metrics, as an
    // unrounded float.
    return GlobalApp.getAppContext().resources.getDimension(dimenRes)
}

/**
 * 获取Drawable资源
 */
@JvmName("getDrawable")
fun getDrawable(@DrawableRes drawableRes: Int): Drawable? {
    // The result is nullable because ContextCompat.getDrawable declares a nullable return.
    return ContextCompat.getDrawable(GlobalApp.getAppContext(), drawableRes)
}

/**
 * 获取int数组
 */
@JvmName("getIntArray")
fun getIntArray(@ArrayRes arrayId: Int): IntArray {
    return GlobalApp.getAppContext().resources.getIntArray(arrayId)
}

/**
 * 获取String数组
 */
@JvmName("getStringArray")
fun getStringArray(@ArrayRes arrayId: Int): Array<String> {
    return GlobalApp.getAppContext().resources.getStringArray(arrayId)
}

/**
 * 获取CharSequence数组
 */
@JvmName("getTextArray")
fun getTextArray(@ArrayRes arrayId: Int): Array<CharSequence> {
    return GlobalApp.getAppContext().resources.getTextArray(arrayId)
}
}
