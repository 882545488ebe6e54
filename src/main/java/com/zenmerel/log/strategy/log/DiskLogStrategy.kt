package com.zenmerel.log.strategy.log

import com.zenmerel.log.utils.FileUtils
import com.zenmerel.log.utils.PrinterUtils
import java.util.TimeZone

/**
 * Appends each entry of the chosen levels to the daily file <prefix>_<yyyy-MM-dd>.log in the
 * disk cache folder logDir (local date).
 */
class DiskLogStrategy(
    private val logDir: String,
    private val logPrefix: String,
    private val logLevels: List<String>,
) : ILogStrategy {

    override fun log(level: String?, tag: String?, message: String?) {
        if (!logLevels.contains(level)) return
        PrinterUtils.printFile(
            FileUtils.getDiskCacheDir(logDir), logPrefix, 0,
            TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong(), message + "\n"
        )
    }
}
