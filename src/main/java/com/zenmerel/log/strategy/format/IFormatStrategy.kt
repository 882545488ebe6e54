/*
 * Contract taking a level, tag and message to format; returns nothing.
 */
package com.zenmerel.log.strategy.format

/**
 * Package: com.zenmerel.log.strategy.format
 */
interface IFormatStrategy {
    fun format(level: String?, logTag: String?, message: String?)
}
