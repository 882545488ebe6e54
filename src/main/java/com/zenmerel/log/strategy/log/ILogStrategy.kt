/*
 * Contract for emitting one log entry from level, tag and message.
 */
package com.zenmerel.log.strategy.log

/**
 * Package: com.zenmerel.log.strategy.log
 */
interface ILogStrategy {
    fun log(level: String?, tag: String?, message: String?)
}
