/*
 * Tears down a live P2P session for one device. It drops the streamed entry, reports DISCONNECTED,
 * unsubscribes the device's P2P MQTT topic, sends a KCP disconnect command while still connected,
 * then calls cancelConnect. Devices that are not connected return early with nothing changed.
 */
package com.zenmerel.p2p

import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.p2p.model.AKP2pState

private fun disconnectJob(iotId: String) {
    AKLogUtil.akLogW(
        "AKP2pClient", "disConnect iotId = $iotId" +
                " isP2pConnected:" + AKP2pConnectHelper.isP2pConnected(iotId)
    )

    // 未连接 直接退出
    if (!AKP2pConnectHelper.isP2pConnected(iotId)) {
        return
    }

    AKP2pConnectHelper.removeP2pStreamedList(iotId)

    // 通知断开连接状态
    AKP2pClient.notifyP2pState(
        iotId,
        AKP2pState.DISCONNECTED
    )

    // 取消订阅
    AKMqtt.unsubscribe(AKMqttTopicHelper.generateP2pTopic(iotId))

    // 通知小机 断开连接
    if (AKP2pConnectHelper.isP2pConnected(iotId)) {
        // The same disconnect command is passed twice: wrapped as KCP payload and raw as cmd.
        AKP2pClient.sendP2pData(
            iotId,
            AKP2pHelper.generateP2pKcpData(AKP2pHelper.generateKcpSendP2pDisConnectCmd()),
            cmd = AKP2pHelper.generateKcpSendP2pDisConnectCmd()
        )
    }

    AKP2pClient.cancelConnect(iotId)
}
