/*
 * Wraps a single HomeDeviceUiState as the screen state that IUiState requires.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.base.presentation.mvi.IUiState

data class HomeDeviceState(
    val homeDeviceUiState: HomeDeviceUiState
) : IUiState
