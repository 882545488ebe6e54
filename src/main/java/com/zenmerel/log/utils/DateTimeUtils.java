/*
 * Takes the current time, moves it by a caller's offset, and formats or reads that shifted
 * instant. getShiftedTime reads the system clock, subtracts the default zone's offset through
 * toUtcMillis, then adds the offset. The format and hour helpers read that instant in the default
 * zone, so they show the UTC wall clock moved by the offset. No state is kept between calls.
 */
package com.zenmerel.log.utils;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public abstract class DateTimeUtils {

    public static String formatTime(long time, String format) {
        return DateFormat.format(format, time).toString();
    }

    /**
     * The time argument is passed to getShiftedTime as an offset from now, not used as an instant.
     */
    public static String formatShiftedTime(long time, String format) {
        return formatTime(getShiftedTime(time), format);
    }

    public static Date getShiftedDate(long offset) {
        long timeNowUtc = System.currentTimeMillis();
        long shiftedTimeUtc = addToUtcMillis(timeNowUtc, offset);
        return new Date(shiftedTimeUtc);
    }

    public static long addToUtcMillis(long utcTime, long offset) {
        long utc = toUtcMillis(utcTime);
        return utc + offset;
    }

    // Subtracts the default time zone's offset, including daylight saving.
    public static long toUtcMillis(long utcTime) {
        Calendar calendar = getCalendar(utcTime);
        return utcTime - calendar.get(Calendar.ZONE_OFFSET) - calendar.get(Calendar.DST_OFFSET);
    }

    public static String getShiftedDateString(long offset) {
        return formatShiftedTime(offset, "yyyy-MM-dd");
    }

    /**
     * Example: in a UTC+2 zone without daylight saving, at 10:00 UTC with an offset of 3600000,
     * the instant is 10:00 minus 2h plus 1h, which reads locally as hour 11.
     */
    public static int getShiftedHourOfDay(long offset) {
        long shiftedTime = getShiftedTime(offset);
        Calendar calendar = getCalendar(shiftedTime);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static long getShiftedTime(long offset) {
        long timeNowUtc = System.currentTimeMillis();
        return addToUtcMillis(timeNowUtc, offset);
    }

    public static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
