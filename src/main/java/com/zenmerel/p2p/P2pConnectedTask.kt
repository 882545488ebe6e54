/*
 * Handles a device reaching the P2P connected state. It swaps the connect timeout for a stream
 * timeout, then either wakes the device or removes it from the timeout list. It records the device
 * as connected if the queue has room and starts the heartbeat timer. A repeat call for a device
 * already marked connected returns at once.
 */
package com.zenmerel.p2p

import android.text.TextUtils
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.action.AKP2pLiveAction
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKTimeHelper

fun performP2pConnected(iotId: String) {
    AKLogUtil.akLogI("AKP2pClient", "performP2pConnected iotId = $iotId， mP2pStreamedList = ${AKP2pConnectHelper.mP2pStreamedList} isPlayback:${AKP2pConnectHelper.isP2pPlaybackMode(iotId)}")
    if (AKP2pConnectHelper.isP2pConnected(iotId)) {
        return
    }
    //移除此iotId对应的mqtt连接超时定时器
    AKP2pClient.removeConnectTimeout(iotId)
    //开始流超时定时器
    AKP2pClient.startStreamTimeout(iotId)

    // Only a device streamed through a real connect, in live mode, gets setSleepMode(iotId, 0);
    // pre-connected or playback devices are just removed from the timeout list.
    if (AKP2pConnectHelper.isP2pStreamed(iotId) && !AKP2pConnectHelper.isPlayback) {
        AKLogUtil.akLogI("AKP2pClient", "performP2pConnected send wake up")
        AKP2pLiveAction.setSleepMode(iotId, 0)
    } else {
        AKLogUtil.akLogI("AKP2pClient", "performP2pConnected remove p2p wake up ${AKP2pConnectHelper.mP2pConnectingList}")
        //连接完成，清除iotId
        AKP2pConnectHelper.removeP2pTimeoutList(iotId)
    }

    //判断p2p队列是否已达到最大连接数 若达到且当前设备未连接 则清空所有任务
    if (AKP2pConnectHelper.isP2pQueueMax()) {
        // Connected state was false on entry, so a full queue here clears all tasks instead of
        // adding this device.
        if (!AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pClient.clearAllTasks()
        }
    } else {
        //未达到最大连接数 且p2p没连接过 加入队列
        if (!AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pConnectHelper.addP2pConnectedList(iotId)
        }
    }
    AKP2pClient.startHeartTimer()

    //计算预连接时间
    if (AKTimeHelper.isP2pPreConnect && TextUtils.equals(iotId, AKTimeHelper.preConnectIotId)) {
        // Pre-connect duration is measured only for the device the timing helper is currently
        // tracking.
        AKTimeHelper.calculateP2pPreConnectDuration(System.currentTimeMillis())
    }
}
