/*
 * This property reference selects the UI state that collectHomeDeviceUiState passes on.
 */
package com.zalnolio.home.presentation.page.roomdevice

internal val HomeDeviceUiStateProperty = HomeDeviceState::homeDeviceUiState
