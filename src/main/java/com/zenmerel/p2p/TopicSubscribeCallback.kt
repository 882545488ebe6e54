/*
 * Receives the outcome of the topic subscription started by performP2pConnect, keeping the topic,
 * mode flag and device id it was built with. On success, the topic is recorded and the request
 * that matches the current mode is sent, with failures reported as P2P_REQUEST_ERROR.
 */
package com.zenmerel.p2p

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.constant.AKMediaErrorCode
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper

/**
 * Continues a P2P connect once the device topic is subscribed; a subscribe failure is handed to
 * scheduleReconnect with sub-code 301.
 */
class TopicSubscribeCallback(
    private val topic: String,
    private val isPreConnect: Boolean,
    private val iotId: String,
) : IAKCallback<String> {
    fun onTopicSubscribed(subscribedTopic: String?) {
        AKLogUtil.akLogI("AKP2pClient", "mqtt subscribe onSuccess:$topic")
        AKP2pConnectHelper.addP2pTopicList(topic = topic)
        // In playback mode, a pre-connect still asks for live; only a real connect sends the
        // playback request with the stored start, end and offset.
        if (AKP2pConnectHelper.isPlayback) {
            if (isPreConnect) {
                AKP2pHelper.sendP2pLiveRequest(iotId, AKP2pClient.SendFailureCallback(AKMediaErrorCode.P2P_REQUEST_ERROR, iotId, "send p2p live request error"))
            } else {
                AKP2pHelper.sendP2pPlaybackRequest(iotId, AKP2pClient.playbackStartTime, AKP2pClient.playbackEndTime, AKP2pClient.playbackOffset, callback = AKP2pClient.SendFailureCallback(AKMediaErrorCode.P2P_REQUEST_ERROR, iotId, "send p2p playback request error"))
            }
        } else {
            AKP2pHelper.sendP2pLiveRequest(iotId, AKP2pClient.SendFailureCallback(AKMediaErrorCode.P2P_REQUEST_ERROR, iotId, "send p2p live request error"))
        }

        // The timeout is armed right after whichever request was sent; performP2pConnected removes
        // it once the device connects.
        AKP2pClient.startConnectTimeout(iotId)
    }

    /**
     * No timeout is passed here, unlike the MQTT-down case in performP2pConnect, so
     * scheduleReconnect uses its own default delay.
     */
    override fun onFailed(e: AKException?) {
        AKP2pClient.scheduleReconnect(
            iotId,
            "mqtt subscribe failed:${e?.errMsg}",
            subCode = AKMediaErrorCode.WebrtcSubCode.MQTT_SUBSCRIPTION_ERROR,
            isPreConnect = isPreConnect
        )
    }

    /**
     * This is the success path of IAKCallback; all handling lives in onTopicSubscribed.
     */
    override fun onSuccess(result: String?) {
        onTopicSubscribed(result)
    }
}
