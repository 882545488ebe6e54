/*
 * Carries a single text message for the setting screen as an ISingleUiState.
 */
package com.zalnolio.mine.presentation.page.setting

import com.zalnolio.base.presentation.mvi.ISingleUiState

data class SettingSingleUiState(val message: String) : ISingleUiState
