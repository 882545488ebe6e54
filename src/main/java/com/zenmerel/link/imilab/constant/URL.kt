/*
 * Lists relative API paths for BLE device initialization, binding, unbinding, subset network and
 * metadata queries, extra-info access and lock ciphers.
 */
package com.zenmerel.link.imilab.constant

object URL {
    const val API_BLE_DEVICE_INIT = "api/device_init/ble/tk"
    const val API_BLE_LMTK = "api/device_init/ble/lmtk"
    /**
     * The confirm path extends the lmtk path as its own endpoint.
     */
    const val API_BLE_LMTK_CONFIRM = "api/device_init/ble/lmtk/confirm"
    const val DEV_SUBSET_DEVICE_META = "api/app_device/subset/device_meta"
    const val DEV_SUBSET_NETWORK = "api/app_device/subset/network"
    const val API_BLE_DEVICE_BIND = "api/app_device/bind/v2"
    const val DEV_SUBSET_NETWORK2_0 = "api/app_device/subset/network/info"
    const val API_EXTRA_INFO = "api/app_device/extra_info"
    const val API_LOCK_CIPHERS = "api/app_device/lock/ciphers"
    const val API_EXTRA_INFO_GET = "api/app_device/extra_info/get"
    const val API_BLE_DEVICE_UNBIND = "api/app_device/unbind"
}
