/*
 * Holds the screen's current check-update UI state, possibly null.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import com.zalnolio.base.presentation.mvi.IUiState

data class CheckUpdateState(
    val checkUpdateUiState: CheckUpdateUiState?,
) : IUiState
