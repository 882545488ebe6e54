/*
 * Clears one device's WebRTC bookkeeping. The connecting entry, topic and first-frame flag are
 * always reset; the connected entry and the conductor's peer link are dropped only when the device
 * is connected.
 */
package com.zenmerel.p2p

import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.helper.AKP2pConnectHelper

private fun disconnectWebrtcJob(iotId: String) {
    AKLogUtil.akLogW(
        "AKP2pClient", "disconnectWebrtcClient iotId = $iotId" +
                ",  mP2pQueue=" + AKP2pConnectHelper.mP2pQueue
    )

    // 当前列表移除
    AKP2pConnectHelper.removeP2pConnectingList(iotId)
    AKP2pConnectHelper.removeP2pTopic(iotId)
    AKP2pConnectHelper.updateP2pFirstFrameMap(iotId, false)

    if (AKP2pConnectHelper.isP2pConnected(iotId)) {
        AKP2pConnectHelper.removeP2pConnectedList(iotId)
        AKP2pClient.conductor?.disconnectFromPeer(iotId)
    }
}
