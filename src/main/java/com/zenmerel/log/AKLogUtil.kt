/*
 * Shorthand functions that call AKLog.logMessage at a fixed level, with the tag defaulting to
 * "ZenmeRel".
 */
package com.zenmerel.log

import com.zenmerel.log.config.AKLogLevel

object AKLogUtil {

fun akLogD(tag: String? = "ZenmeRel", msg: String?) {
    AKLog.logMessage(AKLogLevel.DEBUG, tag, msg)
}

/**
 * Provides VERBOSE logging, which AKLog has no short method for.
 */
fun akLogV(tag: String? = "ZenmeRel", msg: String?) {
    AKLog.logMessage(AKLogLevel.VERBOSE, tag, msg)
}

fun akLogI(tag: String? = "ZenmeRel", msg: String?) {
    AKLog.logMessage(AKLogLevel.INFO, tag, msg)
}

fun akLogE(tag: String? = "ZenmeRel", msg: String?) {
    AKLog.logMessage(AKLogLevel.ERROR, tag, msg)
}

fun akLogW(tag: String? = "ZenmeRel", msg: String?) {
    AKLog.logMessage(AKLogLevel.WARN, tag, msg)
}
}
