package com.zenmerel.common.utils

import java.util.TimeZone

/**
 * The device's time zone: its id (e.g. "Asia/Shanghai") and the region (country code, e.g. "CN")
 * that zone belongs to.
 */
object AKTimeZoneUtils {

    @JvmStatic
    fun getTimeZoneId(): String = TimeZone.getDefault().id

    /**
     * "" when the zone belongs to no country (e.g. "UTC").
     */
    val timeZoneRegion: String
        @JvmName("timeZoneRegionValue") get() = getTimeZoneRegion()

    @JvmStatic
    fun getTimeZoneRegion(): String = try {
        android.icu.util.TimeZone.getRegion(getTimeZoneId()).let { if (it == "001") "" else it }
    } catch (e: Exception) {
        ""
    }
}
