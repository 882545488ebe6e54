/*
 * Takes the head iotId from the shared queue and cancels its connection; an empty queue yields
 * null and does nothing.
 */
package com.zenmerel.p2p

import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.helper.AKP2pConnectHelper

/**
 * 从队列取出一个 iotId，取消 P2P 连接
 *
 * - 若队列不为空，则取出队首元素并执行 cancelConnect
 */
suspend fun pollP2pQueue() {
    AKP2pConnectHelper.mP2pQueue.poll()?.let {
        AKLogUtil.akLogI("AKP2pClient", "mP2pQueue poll: $it")
        AKP2pClient.cancelConnect(it)
    }
}
