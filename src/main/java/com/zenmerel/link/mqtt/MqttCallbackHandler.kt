/*
 * Receives Paho MQTT v5 client callbacks and routes them into AKMqtt. Disconnects and errors both
 * go to onConnectionLost, and a completed connection or reconnection goes to onConnected. Incoming
 * messages are decoded and dispatched on AKMqtt's executor to the device event handler and the
 * registered listeners. Delivery and auth callbacks only log.
 */
package com.zenmerel.link.mqtt

import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.log.AKLogUtil
import org.eclipse.paho.mqttv5.client.IMqttToken
import org.eclipse.paho.mqttv5.client.MqttCallback
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse
import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage
import org.eclipse.paho.mqttv5.common.packet.MqttProperties

internal class MqttCallbackHandler : MqttCallback {

    override fun disconnected(disconnectResponse: MqttDisconnectResponse?) {
        AKMqtt.debugInfo("The Connection was lost disconnectResponse: $disconnectResponse")
        // Every argument may be null when the response itself is null.
        AKMqtt.onConnectionLost(
            disconnectResponse?.returnCode,
            disconnectResponse?.reasonString,
            disconnectResponse?.exception
        )
    }

    override fun mqttErrorOccurred(exception: MqttException?) {
        // Errors reuse the connection-lost path, passing the exception's reason code and message.
        AKMqtt.onConnectionLost(exception?.reasonCode, exception?.message, exception)
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        // Messages without a topic are logged and dropped before any dispatch.
        if (topic.isNullOrEmpty()) {
            AKLogUtil.akLogW("AKMqtt", "messageArrived topic is null")
            return
        }
        // The payload bytes are decoded as UTF-8, and a null message or payload yields null, which
        // listeners still receive.
        val mqttMessage = message?.payload?.toString(Charsets.UTF_8)
        AKMqtt.debugInfo("Incoming topic:$topic ,mqttMessage: $mqttMessage, mMqttListenerList:${AKMqtt.listeners}")
        // Dispatch runs on AKMqtt's executor rather than inside this callback.
        AKMqtt.getExecutor().execute {
            dispatchMessage(mqttMessage, topic)
        }
    }

    // Hands a non-null payload to the device event handler, then notifies every listener.
    private fun dispatchMessage(mqttMessage: String?, topic: String) {
        if (mqttMessage != null) {
            val iotId = AKMqttTopicHelper.parseIotIdFromArgusTopic(topic)
            AKMqtt.handleDeviceEvent(iotId, mqttMessage)
        }
        for (listener in AKMqtt.listeners) {
            listener.onMqttMessage(topic, mqttMessage)
        }
    }

    override fun deliveryComplete(token: IMqttToken?) {
        AKLogUtil.akLogD("AKMqtt", "deliveryComplete")
    }

    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        // The reconnect flag only changes the log text, and both cases call onConnected.
        if (reconnect) AKLogUtil.akLogI("AKMqtt", "Reconnected: $serverURI")
        else AKLogUtil.akLogI("AKMqtt", "Connected: $serverURI")
        AKMqtt.onConnected()
    }

    override fun authPacketArrived(reasonCode: Int, properties: MqttProperties?) {
        AKLogUtil.akLogI("AKMqtt", "authPacketArrived: $reasonCode ,properties: $properties")
    }
}
