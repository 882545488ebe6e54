/*
 * The device page is either in its initial state or holding a loaded list of devices that can be
 * shared.
 */
package com.zalnolio.share.presentation.page.mineshare

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

sealed class MineShareDevicesUiState {
    data object INIT : MineShareDevicesUiState ()

    data class GetCanShareDeviceList(val deviceList: List<AKDeviceInfo>) : MineShareDevicesUiState()
}
