/*
 * Connects through an auth handshake that arrives on an event bus. connectCoroutine makes sure a
 * client exists and marks an attempt in progress. It then builds the client name from the stored
 * user info and registers a ConnectCallback. The callback waits for the auth event and unregisters
 * itself when it comes. If the state is 1 and the client is live, it marks the link connected and
 * subscribes the cached topics; any other outcome is reported as an error. It reads and writes the
 * same mqttClient, flags, retryCount and handler used by the connection code.
 */
package com.zenmerel.link.mqtt

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.log.AKLogUtil
import app.events.EventHub
import kotlinx.coroutines.flow.first

object AKMqtt {
    /**
     * 协程中进行连接
     */
    private suspend fun connectCoroutine() {
        AKLogUtil.akLogI("AKMqtt", "connect isConnected: $connected, isConnecting: $reconnecting")
        //第一次连接时mqttClient为null，我们这里需要进行初始化
        mqttClient ?: kotlin.run {
            AKLogUtil.akLogW("AKMqtt", "MQTT not init success")
            if (retryCount.get() > 2) {
                AKLogUtil.akLogW("AKMqtt", "MQTT init failed too many times")
                notifyError(
                    20403,
                    "MQTT init failed too many times",
                    null
                )
                return
            }
            //进行重置并重连
            initMqttClient()
            handler.removeMessages(516)
            handler.sendEmptyMessageDelayed(516, 500L)
            return
        }
        if (connected.get()) {
            AKLogUtil.akLogI("AKMqtt", "MQTT already connected")
            return
        }
        if (reconnecting.get()) {
            AKLogUtil.akLogI("AKMqtt", "MQTT is connecting")
            return
        }
        // Marks the attempt as in progress before waiting for auth; the delayed message is removed
        // and then queued again, so only one is pending.
        reconnecting.set(true)
        handler.removeMessages(518)
        handler.sendEmptyMessageDelayed(518, 5000L)
        // A missing stored user gives a null entity, and the client name then contains the text
        // "null".
        val entity = AKDataStoreUtil.getData<String>(
            AKGlobalApp.context,
            "argus_userinfo"
        ).first()?.let { AKJsonUtils.fromJson(it, AKUserInfo::class.java) }
        mAKClientName =
            "android_${entity?.identityId}|secureMode=2"
        AKLogUtil.akLogI(
            "AKMqtt", "MQTT clientName: $mAKClientName, mqtt client isConnected: ${mqttClient?.isConnected == true}"
        )

        // This callback unregisters itself once an auth result arrives.
        EventHub.bus.register(ConnectCallback())
    }

    class ConnectCallback : IMqttCallback {
        /**
         * Events with other keys are ignored, and the callback stays registered.
         */
        override fun onMessage(key: Int, obj: Any?) {
            if (key == EVENT_MQTT_CALLBACK_ID) {
                //认证结果进行通知
                val authResult =
                    obj?.toString()?.fromJson<AuthResultPayload>()?.state
                if (authResult == 1) {
                    AKLogUtil.akLogI(
                        "AKMqtt", "MQTT authResult==1=> mqttClient connected:"
                    )
                    EventHub.bus.unregister(this)
                    // Auth success is not enough on its own: the client must also report
                    // isConnected, or the connect-failed error is raised.
                    if (mqttClient?.isConnected == true) {
                        reconnecting.set(false)
                        connected.set(true)
                        retryCount.set(0)
                        handler.removeMessages(EVENT_MQTT_RECONNECT)
                        handler.sendEmptyMessage(EVENT_MQTT_RECONNECT_SUCCESS)
                        subTopics()
                    } else {
                        notifyError(
                            AKMqttError.MQTT_CONNECT_FAILED, "AKMqtt connect failed", null
                        )
                    }
                } else {
                    AKLogUtil.akLogI(
                        "AKMqtt", "MQTT onSuccess authResult=======>: $authResult"
                    )
                    EventHub.bus.unregister(this)
                    notifyError(
                        AKMqttError.MQTT_AUTH_FAILED, "MQTT authResult is $authResult", null
                    )
                }
            }
        }
    }
}
