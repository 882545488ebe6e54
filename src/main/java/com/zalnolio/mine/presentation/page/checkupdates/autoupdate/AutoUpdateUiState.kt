/*
 * Lists each outcome the auto-update screen renders. The class is sealed, so a when over it needs
 * no else branch.
 */
package com.zalnolio.mine.presentation.page.checkupdates.autoupdate

import com.zalnolio.mine.presentation.model.AutoUpdateDeviceModel
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo

sealed class AutoUpdateUiState {
    /**
     * INIT is a data object, so every reference is the same instance, compares equal and prints a
     * readable toString.
     */
    data object INIT : AutoUpdateUiState()
    data class GetUserSwitch(val info: AKUserSwitchInfo) : AutoUpdateUiState()
    data class UpdateMainSwitch(val result: String, val mainSwitch: Boolean) : AutoUpdateUiState()
    data class GetDeviceAutoUpdateList(
        val deviceList: List<AutoUpdateDeviceModel>,
    ) : AutoUpdateUiState()
    data class UpdateDeviceSwitch(val result: String, val deviceSwitch: Boolean, val position: Int) : AutoUpdateUiState()
}
