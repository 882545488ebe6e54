/*
 * Holds fixed thing identifiers as compile-time constants; four are integers, while the device
 * reset identifier is a string.
 */
package com.zenmerel.link.mqtt.constant

internal object AKThingIdConstant {
    /**
     * power
     */
    const val POWER = 10001

    /**
     * online
     */
    const val IS_ONLINE = 4

    /**
     * unbind
     */
    const val UNBIND = 5

    /**
     * thing log
     */
    const val THING_LOG = 700

    /**
     * device reset
     */
    const val DEVICE_RESET = "device_reset"
}
