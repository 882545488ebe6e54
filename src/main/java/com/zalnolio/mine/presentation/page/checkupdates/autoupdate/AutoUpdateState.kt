/*
 * Wraps the auto-update screen's current UI state, which may be null.
 */
package com.zalnolio.mine.presentation.page.checkupdates.autoupdate

import com.zalnolio.base.presentation.mvi.IUiState

data class AutoUpdateState(
    val autoUpdateUiState: AutoUpdateUiState?,
): IUiState
