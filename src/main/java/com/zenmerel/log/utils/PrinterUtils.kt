/*
 * Sends log text to files, either queued or immediately, or to the console, all through Utils.
 */
package com.zenmerel.log.utils

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Package: com.zenmerel.log.utils
 */
object PrinterUtils {

    /**
     * One background thread, created on first use, so queued file writes run in submission order.
     */
    private val sExecutorService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun printFile(logDirPath: String, logPrefix: String?, logSegment: Int, zoneOffset: Long, message: String) {
        // Returns at once; any write exception stays inside the unused Future.
        sExecutorService.submit {
            Utils.write(
                logDirPath, Utils
                    .getLogFileName(logPrefix, logSegment, zoneOffset), message
            )
        }
    }

    /**
     * Writes on the caller's thread, then returns the File for that name.
     */
    fun printFile(logDirPath: String, logPrefix: String?, zoneOffset: Long, fmt: String, message: String): File {
        val logFileName = Utils.getLogFileName(logPrefix, zoneOffset, fmt)
        Utils.write(logDirPath, logFileName, message)
        return File(logDirPath, logFileName)
    }

    fun printConsole(level: String?, tag: String, message: String) {
        Utils.log(level, tag, message)
    }
}
