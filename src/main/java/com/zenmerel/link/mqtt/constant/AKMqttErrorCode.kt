package com.zenmerel.link.mqtt.constant

/**
 * Codes run in sequence from 20401; each new code needs its own value.
 */
internal object AKMqttErrorCode {
    /**
     * unknown error
     */
    const val UNKNOWN = 20401

    /**
     * app token creation failed
     */
    const val CREATE_APP_TOKEN_ERROR = 20402

    /**
     * mqtt init failed
     */
    const val MQTT_INIT_FAILED = 20403
}
