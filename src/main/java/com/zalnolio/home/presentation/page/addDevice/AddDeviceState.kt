/*
 * Screen state that implements IUiState and wraps exactly one AddDeviceUiState.
 */
package com.zalnolio.home.presentation.page.addDevice

import com.zalnolio.base.presentation.mvi.IUiState

data class AddDeviceState(
    val addDeviceUiState: AddDeviceUiState
): IUiState
