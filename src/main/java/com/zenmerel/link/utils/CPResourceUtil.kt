package com.zenmerel.link.utils

import android.content.Context

/** Looks up the app's resources by name (RN host pages: optional strings); 0 when there is none. */
object CPResourceUtil {
    @JvmStatic
    fun getStringId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "string", context.packageName)
}
