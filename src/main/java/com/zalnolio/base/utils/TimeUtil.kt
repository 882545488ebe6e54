package com.zalnolio.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the cloud writes them ("yyyy-MM-dd HH:mm:ss"). */
object TimeUtil {
    private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** Null when [time] is not in that form. */
    @JvmStatic
    fun convertStringToDate(time: String): Date? = try {
        SimpleDateFormat(PATTERN, Locale.US).parse(time)
    } catch (e: ParseException) {
        null
    }
}
