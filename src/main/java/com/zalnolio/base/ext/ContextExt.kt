/*
 * Adds Context and Fragment extension helpers for logging, toasts, clipboard copying and reading
 * data about installed packages. Debug logs go to android.util.Log, while error and info logs and
 * toasts go through AKLogUtil and ToastUtil. The Fragment overloads ignore their receiver and
 * behave like the Context ones. The four package-query helpers default to the caller's own package
 * and query PackageManager with flags 0. Each turns a blank name or a NameNotFoundException into a
 * fallback value: null, -1 or "unKnown".
 */
package com.zalnolio.base.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zalnolio.base.utils.ToastUtil
import com.zenmerel.log.AKLogUtil
import java.io.File

/**
 * Default tag for the log helpers, and the tag used when a clipboard copy fails.
 */
private const val TAG = "Argus_Log"
/**
 * Returned by getAppVersionCode when the name is blank, the package is not found, or
 * getPackageInfo yields null.
 */
private const val DEFAULT_VALUE = -1
private const val UNKNOWN = "unKnown"

fun Context.log(tag: String = TAG, message: String) = Log.d(tag, message)
fun Context.logE(tag: String = TAG, message: String) = AKLogUtil.akLogE(tag, message)
fun Context.logI(tag: String = TAG, message: String) = AKLogUtil.akLogI(tag, message)
fun Context.toast(message: String) = ToastUtil.shortToast(message)


fun Context.toastLong(message: String) = ToastUtil.longToast(message)

fun Fragment.log(tag: String = TAG, message: String) = Log.d(tag, message)
fun Fragment.logE(tag: String = TAG, message: String) = AKLogUtil.akLogE(tag, message)
fun Fragment.logI(tag: String = TAG, message: String) = AKLogUtil.akLogI(tag, message)
fun Context.toast(@StringRes messageId: Int) = ToastUtil.shortToast(messageId)

fun Context.toastLong(@StringRes messageId: Int) = ToastUtil.longToast(messageId)
fun Fragment.toast(message: String) = ToastUtil.shortToast(message)
fun Fragment.toast(resId: Int) = ToastUtil.shortToast(resId)

@Suppress("DEPRECATION")
fun Context.copyToClipboard(text: String) {
    try {
        // Any exception from the service lookup, the cast or setPrimaryClip is caught below and
        // only logged, so callers get no failure signal.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copied_text", text)
        clipboard.setPrimaryClip(clip)
    } catch (e: Exception) {
        AKLogUtil.akLogE(TAG, "copyToClipboard error: $e")
    }
}

fun Context.getAppIcon(packageName: String = this.packageName): Drawable? {
    return try {
        if (packageName.isNotBlank()) packageManager.getApplicationInfo(
            packageName, 0
        ).loadIcon(packageManager)
        else null
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

fun Context.getAppSize(packageName: String = this.packageName): Long {
    return try {
        // The result is the byte length of the base APK at sourceDir; for example, a 5 MiB APK
        // gives 5242880. File.length() returns 0 if that file cannot be read.
        if (packageName.isNotBlank()) File(
            packageManager.getApplicationInfo(
                packageName, 0
            ).sourceDir
        ).length()
        else -1
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }
}

fun Context.getAppVersionCode(packageName: String = this.packageName): Int {
    return try {
        if (packageName.isNotBlank()) (packageManager.getPackageInfo(
            packageName, 0
        )?.versionCode) ?: DEFAULT_VALUE
        else DEFAULT_VALUE
    } catch (e: PackageManager.NameNotFoundException) {
        DEFAULT_VALUE
    }
}

fun Context.getAppVersionName(packageName: String = this.packageName): String {
    return try {
        // A null versionName also maps to UNKNOWN, not just a blank name or a missing package.
        if (packageName.isNotBlank()) (packageManager.getPackageInfo(
            packageName, 0
        )?.versionName) ?: UNKNOWN
        else UNKNOWN
    } catch (e: PackageManager.NameNotFoundException) {
        UNKNOWN
    }
}
