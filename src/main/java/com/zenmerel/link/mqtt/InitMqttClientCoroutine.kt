/*
 * Creates the shared MQTT async client once the SDK reports a login, and uses the pending flag to
 * turn away overlapping starts. It generates a fresh client id. A non-empty broker stored under
 * mqtt_service in the data store replaces BrokerConfig's broker. It then builds an MqttAsyncClient
 * with in-memory persistence and attaches a callback handler. If construction fails, it resets
 * state and increments the retry counter instead of throwing.
 */
package com.zenmerel.link.mqtt

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import network.BrokerConfig
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence
import org.eclipse.paho.mqttv5.client.MqttAsyncClient

internal suspend fun AKMqtt.initMqttClient() {
    if (!ArgusSdk.isLogin()) {
        AKLogUtil.akLogW("AKMqtt", "initMqttClient argus not login#")
        return
    }
    if (pending.get()) {
        AKLogUtil.akLogW("AKMqtt", "initMqttClient isMqttInitializing")
        return
    }
    // Set before the suspending data store read below, so a caller arriving during that read
    // returns at the check above.
    pending.set(true)
    mAKClientId = generateClientId()
    // A broker stored in the data store overrides the default one
    val data: Flow<Preferences> = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
    val configService: String = data.map { it[stringPreferencesKey("mqtt_service")] ?: "" }.first()
    if (!configService.isNullOrEmpty()) {
        BrokerConfig.setBroker(configService)
    }
    AKLogUtil.akLogI("AKMqtt", "MQTT clientId: $mAKClientId ,broker: ${BrokerConfig.broker}")
    try {
        mqttClient = MqttAsyncClient(BrokerConfig.broker, mAKClientId, MemoryPersistence())
    } catch (e: Exception) {
        AKLogUtil.akLogE("AKMqtt", "initMqttClient error: ${e.message}")
        resetState()
        retryCount.set(retryCount.get() + 1)
    }
    mqttClient?.setCallback(MqttCallbackHandler())
}
