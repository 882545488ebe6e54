/*
 * Tears down the shared P2P client. It clears all pending handler work, stops the heartbeat,
 * detaches from MQTT and resets helper state. Then, for each device still queued, it sends a KCP
 * disconnect command, disconnects the peer and unsubscribes its topic, before releasing the WebRTC
 * client.
 */
package com.zenmerel.p2p

import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.statistics.event.EventTraceHelper

/**
 * 释放 P2P 客户端：取消心跳与 Handler，清空队列并通知队列中所有对端断开，
 * 取消 MQTT 对应 P2P topic 订阅，最后释放 Conductor 的 WebRTC 客户端。
 *
 * @see AKMqtt.unsubscribe
 */
fun releaseP2pClient() {
    AKLogUtil.akLogW("AKP2pClient", "release mP2pQueue = ${AKP2pConnectHelper.mP2pQueue} ")
    AKP2pClient.stopAudioManager()
    // A null token removes every pending callback, including per-device retries posted by
    // p2pReconnect.
    AKP2pClient.timeoutHandler.removeCallbacksAndMessages(null)
    AKP2pClient.heartInterval?.cancel()
    AKP2pClient.heartInterval = null
    AKMqtt.unRegisterChannelListener(AKP2pClient)
    AKP2pClient.resetIceConfig()
    AKP2pConnectHelper.release()
    // With an empty queue the function returns before releaseWebrtcClient is called.
    if (AKP2pConnectHelper.mP2pQueue.isEmpty()) {
        return
    }
    EventTraceHelper.trace("AKP2pClosePreConnect", AKP2pConnectHelper.mP2pQueue.toString())
    AKP2pConnectHelper.mP2pQueue.forEach {
        // Null entries are skipped.
        it?.let {
            AKP2pClient.sendWithDefaults(
                it,
                AKP2pHelper.generateP2pKcpData(AKP2pHelper.generateKcpSendP2pDisConnectCmd()),
                cmd = AKP2pHelper.generateKcpSendP2pDisConnectCmd()
            )
            AKP2pClient.conductor?.disconnectFromPeer(it)
            AKMqtt.unsubscribe(AKMqttTopicHelper.generateP2pTopic(it))
        }
    }
    // The queue is cleared after the loop rather than during it.
    AKP2pConnectHelper.mP2pQueue.clear()
    AKP2pClient.conductor?.releaseWebrtcClient()
}
