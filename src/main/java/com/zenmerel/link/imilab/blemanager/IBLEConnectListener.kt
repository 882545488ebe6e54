/*
 * Callback that receives a BLE connection result as a status code and a state.
 */
package com.zenmerel.link.imilab.blemanager

interface IBLEConnectListener {
    fun connectResult(status: Int, state: Int)
}
