/*
 * Holds the setting screen's current SettingUiState, which may be null.
 */
package com.zalnolio.mine.presentation.page.setting

import com.zalnolio.base.presentation.mvi.IUiState

data class SettingState(val settingUiState: SettingUiState?) : IUiState
