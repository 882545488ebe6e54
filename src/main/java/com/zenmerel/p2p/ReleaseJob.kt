/*
 * Shuts down the P2P client after AKP2pClient.release. Only if a conductor exists, every non-null
 * queued device is disconnected, the conductor is released and cleared, the current device's P2P
 * topic is unsubscribed, and the shared EGL base is deleted on the main thread.
 */
package com.zenmerel.p2p

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.webrtc.AKWebrtcClient
import com.norravo.webrtcclientapi.WebrtcClientFactoryInterface

private fun releaseJob() {
    AKP2pClient.release()

    if (null != AKP2pClient.conductor) {
        for (iotId in AKP2pConnectHelper.mP2pQueue) {
            if (null == iotId) {
                continue
            }

            AKP2pClient.disConnect(iotId)
        }

        AKP2pClient.conductor!!.release()
        AKP2pClient.conductor = null
        AKMqtt.unsubscribe(AKMqttTopicHelper.generateP2pTopic(AKP2pClient.currentIotId))
        AKGlobalCoroutine.runOnMain {
            deleteEglBase()
        }
    }
}

private fun deleteEglBase() {
    WebrtcClientFactoryInterface.DeleteEglBase(AKWebrtcClient.getEglBase())
}
