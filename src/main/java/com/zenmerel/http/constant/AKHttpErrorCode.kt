/*
 * Integer error codes: top-level codes near 20300 and device sub-codes near 511000.
 */
package com.zenmerel.http.constant

object AKHttpErrorCode {
    const val TIMEOUT = 20301
    const val NETWORK_ERROR = 20302
    const val UNKNOWN = 20300

    object  SubCode {
        const val DEVICE_TIMEOUT = 511000
        const val DEVICE_MQTT_ERROR = 511001
    }
}
