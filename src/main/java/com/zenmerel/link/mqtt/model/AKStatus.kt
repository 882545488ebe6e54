package com.zenmerel.link.mqtt.model

/**
 * argus mqtt status
 */
enum class AKStatus {
    /**
     * success
     */
    OK,

    /**
     * error
     */
    ERROR
}
