/*
 * Wraps a nullable UserInfoUiState as the user info page's IUiState.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.base.presentation.mvi.IUiState

data class UserInfoState(
    val userInfoUiState: UserInfoUiState?
) : IUiState
