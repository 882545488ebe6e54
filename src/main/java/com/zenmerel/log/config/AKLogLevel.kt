/*
 * Log levels with string values; OFF is declared first, ALL last.
 */
package com.zenmerel.log.config

enum class AKLogLevel(val value: String) {
    OFF("off"),
    VERBOSE("verbose"),
    DEBUG("debug"),
    INFO("info"),
    WARN("warning"),
    ERROR("error"),
    WTF("wtf"),
    ALL("all")
}
