/*
 * Defines the room device page's UI states: an initial state, plus results for listing all
 * devices, listing a room's devices, unbinding devices and renaming a device.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

sealed class HomeDeviceUiState {
    /**
     * INIT is the only state without a timestamp; in the others, results with equal content but
     * different timestamps are unequal data-class values.
     */
    data object INIT : HomeDeviceUiState()

    data class GetAllDeviceList(
        val timestamp: Long,
        val deviceList: List<AKDeviceInfo>
    ) : HomeDeviceUiState()

    /**
     * 获取房间内设备列表
     */
    data class GetRoomDeviceList(
        val timestamp: Long,
        val deviceList: List<AKDeviceInfo>
    ) : HomeDeviceUiState()

    /**
     * 解绑设备
     */
    data class UnbindDevices(
        val timestamp: Long,
        val result: String?,
        val iotIds: List<String>
    ) : HomeDeviceUiState()

    /**
     * 设备Rename
     */
    data class DeviceRename(
        val timestamp: Long,
        val result: String?
    ) : HomeDeviceUiState()
}
