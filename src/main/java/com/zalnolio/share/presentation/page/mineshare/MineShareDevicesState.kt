/*
 * Holds the one page state that the view model replaces through copy.
 */
package com.zalnolio.share.presentation.page.mineshare

import com.zalnolio.base.presentation.mvi.IUiState

data class MineShareDevicesState(
    val mineShareDevicesUiState: MineShareDevicesUiState
) : IUiState
