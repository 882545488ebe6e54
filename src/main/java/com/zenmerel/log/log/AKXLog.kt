package com.zenmerel.log.log

import android.util.Log
import com.zenmerel.log.strategy.log.ILogStrategy
import com.zenmerel.log.utils.DateTimeUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands every entry to the registered loggers (the daily file and, in debug, logcat).
 */
object AKXLog {

    class Logger(
        private val strategy: ILogStrategy,
        private val methodCount: Int,
        private val showThreadInfo: Boolean,
        val console: Boolean,
    ) {
        fun log(level: String, tag: String, msg: String?, throwable: Throwable?) {
            val text = StringBuilder()
            if (!console) {
                text.append(DateTimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                    .append(' ').append(level).append('/').append(tag).append(' ')
            }
            if (showThreadInfo) text.append('[').append(Thread.currentThread().name).append("] ")
            text.append(msg)
            Throwable().stackTrace.filter { !it.className.startsWith("com.zenmerel.log.") }
                .take(methodCount).forEach { text.append(" (").append(it.fileName).append(':').append(it.lineNumber).append(')') }
            if (throwable != null) text.append('\n').append(Log.getStackTraceString(throwable))
            strategy.log(level, tag, text.toString())
        }
    }

    private val loggers = ConcurrentHashMap<String, Logger>()

    /**
     * A logger registered under a name already in use replaces the earlier one.
     */
    fun addLogger(name: String, logger: Logger) {
        loggers[name] = logger
    }

    /**
     * false drops the logcat loggers; the file logger stays.
     */
    fun debug(enable: Boolean) {
        if (!enable) loggers.entries.removeIf { it.value.console }
    }

    fun log(level: String, tag: String?, msg: String?, throwable: Throwable?) {
        loggers.values.forEach { it.log(level, tag ?: "ZenmeRel", msg, throwable) }
    }
}
