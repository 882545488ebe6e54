package com.zalnolio.base.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.zalnolio.base.app.GlobalApp

/**
 * Toasts on the application context, shown on the main thread whatever thread asks. A null or
 * empty message shows nothing.
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun shortToast(@StringRes msgId: Int) = show(GlobalApp.getString(msgId), Toast.LENGTH_SHORT)

    @JvmStatic
    fun shortToast(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun longToast(@StringRes msgId: Int) = show(GlobalApp.getString(msgId), Toast.LENGTH_LONG)

    @JvmStatic
    fun longToast(msg: String?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: String?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        val action = { Toast.makeText(GlobalApp.getAppContext(), msg, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
