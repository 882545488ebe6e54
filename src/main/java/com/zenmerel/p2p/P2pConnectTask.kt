/*
 * Starts or resumes a P2P session for one device in a fixed order. It records real
 * (non-pre-connect) requests as streamed, then ensures MQTT is up and ignores a connect already in
 * flight. An existing connection is reused by switching between live and playback. Otherwise it
 * subscribes to the device topic, and TopicSubscribeCallback carries on the handshake from there.
 * Every early return arms either a reconnect or a connect timeout.
 */
package com.zenmerel.p2p

import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.action.AKP2pLiveAction
import com.zenmerel.p2p.action.AKP2pVodAction
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.model.AKP2pState

fun performP2pConnect(iotId: String, isPreConnect: Boolean) {
    val isMqttConnected = AKMqtt.isConnected
    AKLogUtil.akLogI(
        "AKP2pClient",
        "performP2pConnect #iotId $iotId, isPreConnect $isPreConnect " +
                " isMqttConnected: $isMqttConnected,mP2pPlaybackList:${AKP2pConnectHelper.mP2pPlaybackList} mP2pQueue ${AKP2pConnectHelper.mP2pQueue}, mP2pConnectingList:${AKP2pConnectHelper.mP2pConnectingList}"
    )

    // Pre-connects are left out of the streamed list, and performP2pConnected later checks that
    // list to decide whether to send a wake-up.
    if (!isPreConnect) {
        AKLogUtil.akLogI("AKP2pClient", "connect add p2p streamed iotId:$iotId")
        AKP2pConnectHelper.addP2pStreamedList(iotId)
    }

    //校验mqtt连接状态
    if (!AKMqtt.isConnected) {
        AKMqtt.handleConnectMqtt()
        //开始超时定时器 根据重试次数获取重连时间 若重试次数为0 则 按2s算 否则 重连时间为 重试次数*3s
        val retryCount = AKP2pConnectHelper.getRetryCount(iotId)
        // Backoff grows with retries: a count of 0 (or below) gives 2000 ms, 1 gives 3000 ms, and
        // 4 gives 12000 ms.
        val delayTime =
            if (retryCount <= 0) 2000L else retryCount * 3 * 1000L

        // Returns without subscribing, so recovery is left to scheduleReconnect with error code
        // 306 after delayTime.
        AKP2pClient.scheduleReconnect(
            iotId,
            "mqtt connect failed",
            errorCode = 306,
            isPreConnect = isPreConnect,
            timeout = delayTime
        )
        return
    }

    // A connect already in progress is not restarted; only its CONNECTING state is re-announced
    // and its timeout re-armed.
    if (AKP2pConnectHelper.isP2pConnecting(iotId) && !AKP2pConnectHelper.isP2pConnected(iotId)) {
        AKLogUtil.akLogI("AKP2pClient", "$iotId is p2pConnecting.")
        AKP2pClient.notifyP2pState(iotId, AKP2pState.CONNECTING)
        AKP2pClient.startConnectTimeout(iotId)
        return
    }

    //start connect add connecting list
    AKP2pConnectHelper.addP2pConnectingList(iotId = iotId)

    // The first-frame flag is reset to false on both the reuse path and the fresh-connect path.
    AKP2pConnectHelper.updateP2pFirstFrameMap(iotId, false)
    // An already connected device needs no new handshake. Playback mode switches the session to
    // the stored start, end and offset and records the device as playing back. Live mode either
    // switches back from playback or sends setSleepMode(iotId, 0).
    if (AKP2pConnectHelper.isP2pConnected(iotId)) {
        if (AKP2pConnectHelper.isPlayback) {
            AKLogUtil.akLogI(
                "AKP2pClient",
                "performP2pConnect switchP2pPlayback startTime: ${AKP2pClient.playbackStartTime} endTime: ${AKP2pClient.playbackEndTime} offset: ${AKP2pClient.playbackOffset}"
            )
            AKP2pVodAction.switchP2pPlayback(iotId, AKP2pClient.playbackStartTime, AKP2pClient.playbackEndTime, AKP2pClient.playbackOffset)
            AKP2pConnectHelper.addP2pPlaybackList(iotId)
        } else {
            if (AKP2pConnectHelper.isP2pPlaybackMode(iotId)) {
                AKP2pLiveAction.switchP2pLive(iotId)
                AKP2pConnectHelper.removeP2pPlaybackList(iotId)
            } else {
                AKP2pLiveAction.setSleepMode(iotId, 0)
            }
        }
        AKP2pClient.startConnectTimeout(iotId)
        return
    }

    // When the queue is at its limit, all tasks are cleared before a new connection is opened.
    if (AKP2pConnectHelper.isP2pQueueMax()) {
        AKP2pClient.clearAllTasks()
    }

    //清除去重set
    AKP2pClient.recentMessages.clear()
    // IDLE is reported before subscribing; on success, the subscribe callback sends the live or
    // playback request and arms the connect timeout.
    AKP2pClient.notifyP2pState(iotId, AKP2pState.IDLE)
    //订阅topic
    val topic = AKMqttTopicHelper.generateP2pTopic(iotId)
    AKMqtt.subscribe(
        topic = topic,
        callback = TopicSubscribeCallback(
            topic = topic,
            isPreConnect = isPreConnect,
            iotId = iotId
        )
    )
}
