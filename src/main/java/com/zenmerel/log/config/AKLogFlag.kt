/*
 * String constants for five severities; WARN's value is "warning".
 */
package com.zenmerel.log.config

object AKLogFlag {
    const val VERBOSE = "verbose"
    const val DEBUG = "debug"
    const val INFO = "info"
    const val WARN = "warning"
    const val ERROR = "error"
}
