/*
 * Describes a single state value for the user section: the starting INIT, a loaded AKUserInfo, or
 * one of three separate integer counts.
 */
package com.zalnolio.mine.presentation.page.mine

import com.zenmerel.core.iot.model.AKUserInfo

sealed class MineUserInfoUiState {
    object INIT : MineUserInfoUiState()
    data class SUCCESS(val userInfo: AKUserInfo) : MineUserInfoUiState()
    data class GetCheckUpdateDeviceCount(val count: Int) : MineUserInfoUiState()
    data class GetDeviceCount(val count: Int) : MineUserInfoUiState()
    data class GetDeviceSharedReceivedCount(val count: Int) : MineUserInfoUiState()
}
