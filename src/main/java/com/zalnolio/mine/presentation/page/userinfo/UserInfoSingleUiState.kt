/*
 * Holds one message string as the user info page's ISingleUiState.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.base.presentation.mvi.ISingleUiState

data class UserInfoSingleUiState(
    val message: String
) : ISingleUiState
