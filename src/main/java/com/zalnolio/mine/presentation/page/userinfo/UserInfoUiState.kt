/*
 * Lists the user info page's possible states: INIT, the fetched AKUserInfo, and string results
 * from nickname, avatar and accredit bind or unbind calls.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zenmerel.core.iot.model.AKUserInfo

sealed class UserInfoUiState {
    object INIT : UserInfoUiState()

    data class GetUserInfoSuccess(val userInfo: AKUserInfo) : UserInfoUiState()

    /**
     * Each success case from here down carries its result as a plain String, and nothing in this
     * type reads or checks that String.
     */
    data class UpdateNickNameSuccess(val result: String) : UserInfoUiState()
    data class UpdateAvatarSuccess(val result: String) : UserInfoUiState()

    data class AccreditUnBindSuccess(val result: String) : UserInfoUiState()
    data class AccreditBindLoggedInSuccess(val result: String) : UserInfoUiState()
}
