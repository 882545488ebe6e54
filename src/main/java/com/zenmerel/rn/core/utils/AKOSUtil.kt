package com.zenmerel.rn.core.utils

/** Which vendor ROM the phone runs, read from the ROM's system properties. */
object AKOSUtil {

    private const val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"

    /** True on Xiaomi's MIUI, which sets a MIUI version name. */
    @JvmStatic
    fun isMiui(): Boolean = !systemProperty(KEY_MIUI_VERSION_NAME).isNullOrEmpty()

    private fun systemProperty(key: String): String? = try {
        val clazz = Class.forName("android.os.SystemProperties")
        clazz.getMethod("get", String::class.java).invoke(null, key) as? String
    } catch (e: Exception) {
        null
    }
}
