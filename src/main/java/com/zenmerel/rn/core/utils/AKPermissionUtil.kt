package com.zenmerel.rn.core.utils

import android.content.Context
import android.provider.Settings

/** Permission check of the RN debug menu: its reload button floats over other apps. */
object AKPermissionUtil {
    @JvmStatic
    fun hasPermission(context: Context?): Boolean = context != null && Settings.canDrawOverlays(context)
}
