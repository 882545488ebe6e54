/*
 * Filters log calls against an allowed-level list and prints matching entries to the console while
 * holding a class-wide lock.
 */
package com.zenmerel.log.strategy.log

import com.zenmerel.log.utils.PrinterUtils
import lock.ConsoleLock

/**
 * Package: com.zenmerel.log.strategy.log
 */
class LogcatLogStrategy : ILogStrategy {
    /**
     * Empty by default, so nothing prints until setLogLevels is called.
     */
    private var mLogLevels: List<String> = ArrayList()

    fun setLogLevels(logLevels: List<String>): LogcatLogStrategy {
        this.mLogLevels = logLevels
        return this
    }

    fun setLogLevels(vararg logLevels: String): LogcatLogStrategy {
        setLogLevels(listOf(*logLevels))
        return this
    }

    override fun log(level: String?, tag: String?, message: String?) {
        if (mLogLevels.contains(level)) {
            // A null tag or message throws NullPointerException through the !! operators.
            synchronized(ConsoleLock::class.java) { PrinterUtils.printConsole(level, tag!!, message!!) }
        }
    }
}
