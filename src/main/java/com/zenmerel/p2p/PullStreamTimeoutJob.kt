/*
 * Schedules a reconnect, tagged pull stream timeout, for every device on the stream-timeout list.
 */
package com.zenmerel.p2p

import com.zenmerel.p2p.helper.AKP2pConnectHelper

private fun pullStreamTimeoutJob(timeout: Int) {
    for (iotId in AKP2pConnectHelper.mP2pStreamTimeoutList) {
        AKP2pClient.scheduleReconnect(iotId!!, "pull stream timeout", timeout)
    }
}
