/*
 * Holds the update history screen's single nullable UiState as its IUiState.
 */
package com.zalnolio.mine.presentation.page.checkupdates.updaterecord

import com.zalnolio.base.presentation.mvi.IUiState

data class UpdateHistoryRecordState(
    val updateHistoryRecordUiState: UpdateHistoryRecordUiState?
) : IUiState
