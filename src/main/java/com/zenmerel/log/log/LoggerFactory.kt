package com.zenmerel.log.log

import android.util.Log
import com.zenmerel.log.config.AKLogLevel
import com.zenmerel.log.strategy.log.DiskLogStrategy
import com.zenmerel.log.strategy.log.ILogStrategy
import com.zenmerel.log.strategy.log.LogcatLogStrategy

/**
 * Builds the loggers AKLog sets up and registers them with AKXLog under their names.
 */
object LoggerFactory {

    /**
     * The level names from the given android.util.Log priority upwards.
     */
    @JvmStatic
    fun getSupportLogLevels(logLevel: Int): Array<String> = listOf(
        Log.VERBOSE to AKLogLevel.VERBOSE, Log.DEBUG to AKLogLevel.DEBUG, Log.INFO to AKLogLevel.INFO,
        Log.WARN to AKLogLevel.WARN, Log.ERROR to AKLogLevel.ERROR, Log.ASSERT to AKLogLevel.WTF
    ).filter { it.first >= logLevel }.map { it.second.value }.toTypedArray()

    @JvmStatic
    fun getDiskLogStrategy(logDir: String, logPrefix: String, vararg logLevels: String): ILogStrategy =
        DiskLogStrategy(logDir, logPrefix, logLevels.toList())

    /**
     * A file logger: each entry with time, level, thread (if showThreadInfo) and tag, plus
     * methodCount caller frames.
     */
    @JvmStatic
    fun getSimpleDiskLogger(name: String, strategy: ILogStrategy, methodCount: Int, showThreadInfo: Boolean): AKXLog.Logger =
        AKXLog.Logger(strategy, methodCount, showThreadInfo, false).also { AKXLog.addLogger(name, it) }

    /**
     * A logcat logger for the levels from logLevel upwards, naming methodCount caller frames.
     */
    @JvmStatic
    fun getLowPrettyLogger(name: String?, methodCount: Int, logLevel: Int): AKXLog.Logger {
        val strategy = LogcatLogStrategy().setLogLevels(*getSupportLogLevels(logLevel))
        return AKXLog.Logger(strategy, methodCount, false, true).also { AKXLog.addLogger(name ?: "logcat", it) }
    }
}
