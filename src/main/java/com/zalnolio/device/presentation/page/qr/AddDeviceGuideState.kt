/*
 * Immutable screen state that wraps a single AddDeviceGuideUIState.
 */
package com.zalnolio.device.presentation.page.qr

import com.zalnolio.base.presentation.mvi.IUiState

data class AddDeviceGuideState(
    val addDeviceGuideUIState: AddDeviceGuideUIState
) : IUiState
