/*
 * Error codes for cloud thing-controller failures: a base of 21200 and six codes numbered 21201
 * through 21206 above it.
 */
package com.zenmerel.thing.controller.constant

object AKThingControllerErrorCode {
    const val UNKNOWN = 1000 * 21 + 200
    const val CLOUD_GET_THING_ALL_PROPERTY = UNKNOWN + 1
    const val CLOUD_GET_THING_PROPERTY = UNKNOWN + 2
    const val CLOUD_SET_THING_PROPERTY = UNKNOWN + 3
    const val CLOUD_SEND_THING_ACTION = UNKNOWN + 4
    const val CLOUD_GET_THING_CAPABILITIES = UNKNOWN + 5
    const val CLOUD_GET_BATCH_THING_PROPERTY = UNKNOWN + 6

}
