/*
 * Adapts Paho subscribe results for one topic to an optional IAKCallback. On failure it logs and
 * wraps the exception message in an AKException. On success it logs the topic and passes an empty
 * string.
 */
package com.zenmerel.link.mqtt

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import org.eclipse.paho.mqttv5.client.IMqttToken
import org.eclipse.paho.mqttv5.client.MqttActionListener

class SubscribeListener(
    private val topic: String,
    private val callback: IAKCallback<String>?,
) : MqttActionListener {
    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
        AKMqtt.debugInfo("Failed to subscribe $exception")
        callback?.onFailed(AKException(exception?.message))
    }

    override fun onSuccess(asyncActionToken: IMqttToken) {
        AKMqtt.debugInfo("Subscribed! $topic")
        callback?.onSuccess("")
    }
}
