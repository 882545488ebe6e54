package com.zenmerel.link.mqtt.listener

import com.zenmerel.core.exception.AKException

/**
 * custom mqtt listener
 */
interface IAKMqttListener {
    /**
     * on mqtt connected
     */
    fun onMqttConnected()

    /**
     * on mqtt receive message
     * @param [topic] subscribed topic receiving the message
     * @param [message] message content
     */
    fun onMqttMessage(topic: String?, message: String?)

    /**
     * on mqtt exception
     * @param [e] exception occurred during mqtt work
     */
    fun onMqttException(e: AKException?)
}
