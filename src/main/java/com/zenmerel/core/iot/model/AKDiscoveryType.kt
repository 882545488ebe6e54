/*
 * Pairs each way of finding devices with a numeric code and a text label; ALL_DEVICE uses 99.
 */
package com.zenmerel.core.iot.model

/**
 * 发现设备的方式
 */
enum class AKDiscoveryType(val type: Int, val description: String) {

    BLE_DEVICE(0, "ble device"),
    WIRED_DEVICE(1, "wired device"),
    LOCAL_CONNECT(3, "local connect device"),
    ALL_DEVICE(99, "all device")
}
