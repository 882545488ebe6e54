package com.zenmerel.link.mqtt.listener

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.link.mqtt.model.AKQoS

/**
 * mqtt link interface
 */
internal interface IAKMqtt {
    /**
     * mqtt is connected
     * @return true if connected, otherwise false
     */
    fun isConnected(): Boolean

    /**
     * connect to server
     */
    fun connect()

    /**
     * disconnect from server
     */
    fun disconnect()

    /**
     * subscribe topic
     * @param [topic] topic to subscribe
     * @param [qos] Quality of Service
     * @param [listener] callback after successful subscription
     */
    fun subscribe(topic: String, qos: Int = AKQoS.AtLeastOnce.value, listener: IAKCallback<String>? = null)

    /**
     * unsubscribe topic
     * @param [topic] topic to unsubscribe
     */
    fun unsubscribe(topic: String)

    /**
     * publish message
     * @param [topic] topic to publish
     * @param [message] message to publish
     * @param [onResult] callback after publishing message
     */
    fun publish(topic: String, message: String?, onResult: (AKException) -> Unit = {})
}
