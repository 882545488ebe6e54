/*
 * Lists the outcomes the check-update screen can show, from the initial state through app and
 * device update data and user switch info to firmware upgrade results.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import com.zalnolio.independent.model.AppUpdateInfo
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo

sealed class CheckUpdateUiState {

    data object INIT : CheckUpdateUiState()

    data class GetAppUpdateInfo(
        val appUpdateInfo: AppUpdateInfo?,
    ) : CheckUpdateUiState()

    data class GetDeviceCheckUpdateList(
        val deviceCheckUpdateList: List<DeviceCheckUpdateModel>,
    ) : CheckUpdateUiState()

    data class GetUserSwitch(
        val userSwitchInfo: AKUserSwitchInfo?,
    ) : CheckUpdateUiState()

    /**
     * The timestamp makes otherwise equal lists compare unequal, so repeated progress updates
     * still count as new states.
     */
    data class UpdateDeviceProgressList(
        val timestamp: Long,
        val deviceCheckUpdateList: List<DeviceCheckUpdateModel>,
    ) : CheckUpdateUiState()

    data class ConfirmUpgradeFirmwareSuccess(
        val timestamp: Long,
        val result: String,
    ) : CheckUpdateUiState()
}
