/*
 * Decrypts an encrypted token and uses it as the password to open a TLS MQTT v5 connection on the
 * shared mqttClient, then blocks until the connect finishes or times out. If the connected flag is
 * already set, it only reports onConnected. Failures are sorted by MQTT reason code. An
 * already-connected client is reported as connected. A connect already in progress is forcibly
 * dropped and state is reset. Anything else resets state and raises CREATE_APP_TOKEN_ERROR with
 * the reason code, or -1 for non-MQTT exceptions.
 */
package com.zenmerel.link.mqtt

import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.link.R
import com.zenmerel.link.mqtt.constant.AKMqttErrorCode
import com.zenmerel.log.AKLogUtil
import com.zenmerel.security.utils.AKSecurityUtil

import network.PrecaSocketFactory
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions
import org.eclipse.paho.mqttv5.common.MqttException

internal fun AKMqtt.connectWithToken(result: String) {
    AKLogUtil.akLogD("AKMqtt", "onSuccess result: $result")
    // Returning here keeps a second call from starting another connect on a client that is already
    // up.
    if (connected.get()) {
        AKLogUtil.akLogI("AKMqtt", "MQTT already connected")
        onConnected()
        return
    }
    try {
        val cipherToken = AKSecurityUtil.akSecurityAESDecrypt(result, AKGlobalApp.getContext())
        AKLogUtil.akLogD("AKMqtt", "cipherToken decrypted")
        // TLS socket factory trusting the bundled CA certificate
        val builder = PrecaSocketFactory.Builder()
        builder.addCertificate(AKGlobalApp.getContext().resources.openRawResource(R.raw.preca))
        val socketFactory = PrecaSocketFactory(builder)
        val connOpts = MqttConnectionOptions().apply {
            userName = mAKClientName
            password = cipherToken
            // Paho reads this in seconds, so the wait below converts it as 300 * 1000 = 300000 ms.
            connectionTimeout = 300
            keepAliveInterval = 30
            isCleanStart = true
            isHttpsHostnameVerificationEnabled = true
            setSocketFactory(socketFactory)
        }
        AKLogUtil.akLogI("AKMqtt", "connOpts client:$mqttClient")
        val token = mqttClient?.connect(connOpts)
        AKLogUtil.akLogI("AKMqtt", "connect token:$token")
        // Waits up to the connection timeout for the connect to complete.
        token?.waitForCompletion(connOpts.connectionTimeout * 1000L)
    } catch (e: Exception) {
        val reason =
            if (e is MqttException) e.reasonCode else -1
        AKLogUtil.akLogE("AKMqtt", "reason:${reason}, msg:${e.message} mClient:$mqttClient")
        // Client already connected
        if (reason == CLIENT_CONNECTED_CODE) {
            // The reason code alone is not enough: the client must also report isConnected, or the
            // exception falls through to the generic error path.
            if (mqttClient?.isConnected == true) {
                AKLogUtil.akLogW("AKMqtt", "MQTT already connected $mqttClient")
                onConnected()
                return
            }
        }
        // Connect already in progress
        if (reason == CONNECT_IN_PROGRESS_CODE) {
            AKLogUtil.akLogW("AKMqtt", "MQTT is connecting $mqttClient")
            // Drops the pending connect, allowing up to 5000 ms, then resets state without
            // reporting an error.
            mqttClient?.disconnectForcibly(5000)
            resetState()
            return
        }
        resetState()
        notifyError(
            AKMqttErrorCode.CREATE_APP_TOKEN_ERROR,
            "CreateAppToken exception:${e.message}",
            if (e is MqttException) e.reasonCode else -1
        )
    }
}
