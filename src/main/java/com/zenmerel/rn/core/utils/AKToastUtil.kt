package com.zenmerel.rn.core.utils

import android.content.Context
import android.widget.Toast

/** Toasts shown by the RN host activity (errors, no-permission notice). */
object AKToastUtil {
    @JvmStatic
    fun showLongToast(context: Context?, message: CharSequence?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
