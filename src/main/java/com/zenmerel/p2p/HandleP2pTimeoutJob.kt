/*
 * Rechecks devices on the P2P timeout list by fetching their thing properties and reading the
 * power state. Powered devices get a reconnect scheduled with the given timeout, and powered-off
 * ones are taken off the list.
 */
package com.zenmerel.p2p

import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.thing.controller.api.AKThingControllerApi
import com.zenmerel.thing.controller.helper.AKThingControllerHelper

private suspend fun handleP2pTimeoutJob(timeout: Int) {
    var index = 0
    // Iterates a copy so the removals below don't disturb the loop.
    for (iotId in AKP2pConnectHelper.mP2pTimeoutList.toList()) {
        try {
            val properties = AKThingControllerApi.getThingProperties(iotId)
            val power = AKThingControllerHelper.getThingPower(properties)
            AKLogUtil.akLogI("AKP2pClient", "mP2pTimeoutList power:$power iotId:$iotId")
            // Powered-on devices get a reconnect; powered-off ones are removed from the timeout
            // list.
            if (power) {
                AKP2pClient.scheduleReconnect(iotId!!, "pull stream timeout", timeout)
            } else {
                AKP2pConnectHelper.mP2pTimeoutList.remove(iotId)
            }
        } catch (e: Exception) {
            AKLogUtil.akLogE("AKP2pClient", "handleP2pTimeout getThingProperties: $e")
        }
        index++
    }
}
