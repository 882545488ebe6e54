/*
 * Routes log calls through one process-wide object. d, i, w and e all go through logMessage. It
 * hands a formatted message to the registered callback whenever the level is not OFF, then writes
 * to AKXLog only if the message passes the mLogLevel threshold. init sets up a disk logger through
 * LoggerFactory, and in debug mode a logcat logger as well.
 */
package com.zenmerel.log

import android.util.Log
import com.zenmerel.log.callback.IAKLogMessageCallback
import com.zenmerel.log.config.AKLogLevel
import com.zenmerel.log.log.AKXLog
import com.zenmerel.log.log.LoggerFactory
import com.zenmerel.log.utils.Utils

object AKLog {
    private val LOG_PREFIX = "zenmerel_log"
    private val DISK_LOGGER_NAME = "DiskLogger"

    private var mLogCallback: IAKLogMessageCallback? = null
    /**
     * Starts at VERBOSE, and ALL and OFF are handled apart from the usual comparison in
     * logMessage.
     */
    private var mLogLevel: AKLogLevel = AKLogLevel.VERBOSE

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        logMessage(AKLogLevel.DEBUG, tag, msg)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        logMessage(AKLogLevel.ERROR, tag, msg)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        logMessage(AKLogLevel.INFO, tag, msg)
    }

    /**
     * 硬盘日志初始化
     * @param logLevel android.util.Log 日志级别
     */
    @JvmStatic
    fun initDiskLog(logDir: String, logLevel: Int) {
        LoggerFactory.getSimpleDiskLogger(
            DISK_LOGGER_NAME,
            LoggerFactory.getDiskLogStrategy(
                logDir,
                LOG_PREFIX,
                *LoggerFactory.getSupportLogLevels(logLevel)
            ), 0, false
        )
    }

    /**

     * 初始化控制台日志
     *
     * @param logLevel android.util.Log 日志级别
     */

    @JvmStatic
    fun initLogcat(logName : String?,logLevel: Int) {
        LoggerFactory.getLowPrettyLogger(logName, 1, logLevel)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        logMessage(AKLogLevel.WARN, tag, msg)
    }


    /**
     * 初始化磁盘日志, 调试模式下同时输出到控制台
     */
    fun init(isDebug: Boolean = false) {
        // Disk logs go under the directory "zenmerel" at DEBUG level in debug mode, otherwise at
        // INFO.
        initDiskLog("zenmerel", if (isDebug) Log.DEBUG else Log.INFO)
        if (isDebug) {
            initLogcat("logcat", Log.DEBUG)
        }
    }

    fun logMessage(level: AKLogLevel, tag: String?, msg: String?, throwable: Throwable? = null) {
        if (mLogLevel == AKLogLevel.OFF) {
            return
        }

        // The callback receives messages even when they fall below the threshold checked next.
        mLogCallback?.onLogMessage(Utils.generateLogMessage(level.value, tag, msg))

        // Compares by AKLogLevel's ordering, so a message reaches AKXLog only when its level is at
        // least mLogLevel, or when the threshold is ALL.
        if (mLogLevel == AKLogLevel.ALL || level >= mLogLevel) {
            AKXLog.log(level.value, tag, msg, throwable)
        }
    }

    fun setLogCallback(logMessageCallback: IAKLogMessageCallback) {
        mLogCallback = logMessageCallback
    }

    fun setLogLevel(logLevel: AKLogLevel) {
        mLogLevel = logLevel
        // Switching OFF also turns AKXLog debug output off and re-runs init(false), which resets
        // the disk logger to Log.INFO.
        if (logLevel == AKLogLevel.OFF){
            AKXLog.debug(false)
            init(false)
        }

    }


}
