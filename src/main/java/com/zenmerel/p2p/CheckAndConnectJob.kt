/*
 * Starts a P2P connection to a device, first making sure the WebRTC configuration is ready. When
 * webrtcConfigReady is unset, initialization runs in a coroutine. Its boolean result then decides
 * between connecting and scheduling a reconnect with ICE_SERVER_REQUEST_ERROR. When the
 * configuration is already ready, connectAfterInit runs at once. The isPreConnect flag is passed
 * through unchanged on every path.
 */
package com.zenmerel.p2p

import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.constant.AKMediaErrorCode

private fun checkAndConnectJob(iotId: String, isPreConnect: Boolean) {
    AKLogUtil.akLogI(
        "AKP2pClient", "checkAndConnect iotId = $iotId" +
                ", isPreConnect:" + isPreConnect + ", mIsWebrtcInitSuccess:" + AKP2pClient.webrtcConfigReady.get()
    )

    if (!AKP2pClient.webrtcConfigReady.get()) {
        AKLogUtil.akLogW("AKP2pClient", "checkAndConnect isWebrtcInitSuccess false")
        AKP2pClient.launchCoroutine { initWebrtcResult ->
            onWebrtcInitResult(iotId, isPreConnect, initWebrtcResult)
        }
    } else {
        AKP2pClient.connectAfterInit(iotId, isPreConnect)
    }
}

private fun onWebrtcInitResult(
    iotId: String,
    isPreConnect: Boolean,
    initWebrtcResult: Boolean,
) {
    AKLogUtil.akLogI("AKP2pClient", "checkAndConnect initWebrtcJob initSuccess:$initWebrtcResult")
    if (initWebrtcResult) {
        AKP2pClient.connectAfterInit(iotId, isPreConnect)
    } else {
        // P2P初始化失败
        AKP2pClient.scheduleReconnect(iotId, "init webrtc fail", AKMediaErrorCode.ICE_SERVER_REQUEST_ERROR, isPreConnect = isPreConnect)
    }
}
