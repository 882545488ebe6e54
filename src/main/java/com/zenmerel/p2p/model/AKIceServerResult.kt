/*
 * Pairs the ICE server lists returned for the app and for the device.
 */
package com.zenmerel.p2p.model

data class AKIceServerResult(
    val appIceServerList: List<AKIceServerInfo>?, 
    val deviceIceServerList: List<AKIceServerInfo>?
) {
    override fun toString(): String {
        return "AKIceServerResult: " +
                " appIceServerList: $appIceServerList," +
                " deviceIceServerList: $deviceIceServerList"
    }
}
