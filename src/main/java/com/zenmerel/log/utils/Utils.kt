package com.zenmerel.log.utils

import android.annotation.SuppressLint
import android.provider.Settings
import android.util.Log
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.config.AKLogLevel
import com.zenmerel.log.model.AKLogMessage
import java.io.File
import java.io.FileWriter

/**
 * Helpers of the log package: device id, log file names and writing, logcat output.
 */
object Utils {

    /**
     * The Android id of this device ("" when the system has none).
     */
    @JvmStatic
    val deviceIdInner: String
        @SuppressLint("HardwareIds")
        get() = runCatching {
            Settings.Secure.getString(AKGlobalApp.getContext().contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull() ?: ""

    @JvmStatic
    fun getDeviceClientId(): String = "android_$deviceIdInner"

    /**
     * File name of the log for the day of the shifted time: prefix_yyyy-MM-dd.log, or with a
     * segment of n hours prefix_yyyy-MM-dd_k.log for the k-th n-hour part of that day.
     */
    @JvmStatic
    fun getLogFileName(logPrefix: String?, logSegment: Int, zoneOffset: Long): String {
        val day = DateTimeUtils.getShiftedDateString(zoneOffset)
        val part = if (logSegment > 0) "_" + DateTimeUtils.getShiftedHourOfDay(zoneOffset) / logSegment else ""
        return "${logPrefix}_$day$part.log"
    }

    @JvmStatic
    fun getLogFileName(logPrefix: String?, zoneOffset: Long, fmt: String): String =
        "${logPrefix}_${DateTimeUtils.formatShiftedTime(zoneOffset, fmt)}.log"

    /**
     * Appends message to logDirPath/fileName, creating the folder as needed.
     */
    @JvmStatic
    fun write(logDirPath: String, fileName: String, message: String) {
        try {
            val dir = File(logDirPath)
            if (!dir.exists()) dir.mkdirs()
            FileWriter(File(dir, fileName), true).use { it.write(message) }
        } catch (e: Exception) {
            Log.e("AKLog", "write log failed: $e")
        }
    }

    @JvmStatic
    fun log(level: String?, tag: String, message: String) {
        Log.println(priorityOf(level), tag, message)
    }

    @JvmStatic
    fun priorityOf(level: String?): Int = when (level) {
        AKLogLevel.VERBOSE.value -> Log.VERBOSE
        AKLogLevel.DEBUG.value -> Log.DEBUG
        AKLogLevel.INFO.value -> Log.INFO
        AKLogLevel.WARN.value -> Log.WARN
        AKLogLevel.ERROR.value -> Log.ERROR
        else -> Log.ASSERT
    }

    /**
     * The first stack frame outside the log package: the code that logged.
     */
    @JvmStatic
    fun callerFrame(): StackTraceElement? = Throwable().stackTrace.firstOrNull {
        !it.className.startsWith("com.zenmerel.log.") && !it.className.startsWith("lock.")
    }

    @JvmStatic
    fun generateLogMessage(level: String?, tag: String?, msg: String?): AKLogMessage {
        val frame = callerFrame()
        val now = System.currentTimeMillis()
        return AKLogMessage(
            level, frame?.fileName, frame?.lineNumber, now, msg,
            DateTimeUtils.formatTime(now, "yyyy-MM-dd HH:mm:ss"), tag
        )
    }
}
