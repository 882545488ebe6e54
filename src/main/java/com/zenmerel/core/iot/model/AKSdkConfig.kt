/*
 * Mutable SDK settings whose bundle id, language, app version and debug flag default to demo
 * values.
 */
package com.zenmerel.core.iot.model

data class AKSdkConfig(
    var bundleId: String? = "com.zenmerel.demo",
    var language: String? = "zh",
    var appVersion: String? = "1.0.0",
    var debug: Boolean = false
)
