/*
 * Sealed states, either INIT or a category list whose timestamp lets two emissions of the same
 * list compare unequal.
 */
package com.zalnolio.home.presentation.page.addDevice

import com.zalnolio.device.domain.model.DeviceGroupInfo

sealed class AddDeviceUiState {
    data object INIT : AddDeviceUiState()
    data class GetDeviceCategoryList(val timestamp: Long, val deviceList: List<DeviceGroupInfo>) :
        AddDeviceUiState()
}
