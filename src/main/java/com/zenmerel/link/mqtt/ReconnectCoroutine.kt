package com.zenmerel.link.mqtt

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.log.AKLogUtil

/**
 * The existing client is kept; only its client id changes.
 */
internal suspend fun AKMqtt.performReconnect() {
    AKLogUtil.akLogI("AKMqtt", "performReconnect")
    // Clear the stored client id so that a new one is generated
    AKDataStoreUtil.saveAsyncData("android_client_id", "")
    mAKClientId = generateClientId()
    mqttClient?.setClientId(mAKClientId)
}
