/*
 * Holds the page's nullable UI state as its MVI state type.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.base.presentation.mvi.IUiState

data class FeedbackHistoryRecordState(val feedbackHistoryRecordUiState: FeedbackHistoryRecordUiState?) : IUiState
