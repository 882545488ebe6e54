/*
 * Closed set of guide states: the data-free INIT, or GetGuideConfig carrying product info and its
 * pairing guide list.
 */
package com.zalnolio.device.presentation.page.qr

import com.zalnolio.device.domain.model.DevicePairingNetWayGuideModel
import com.zalnolio.device.domain.model.DeviceProductInfo

sealed class AddDeviceGuideUIState {
    data object INIT : AddDeviceGuideUIState()
    data class GetGuideConfig(
        val productInfo: DeviceProductInfo,
        val configList: List<DevicePairingNetWayGuideModel>
    ) : AddDeviceGuideUIState()
}
