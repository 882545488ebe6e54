/*
 * Lists the page states for the feedback history screen: initial, a loaded page of records, or a
 * delete result.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.mine.presentation.model.FeedBackPageListInfo

sealed class FeedbackHistoryRecordUiState {
    /**
     * timestamp keeps two successive equal results from comparing equal as states.
     */
    data class GetFeedBackList(val timestamp : Long, val feedBackPageListInfo: FeedBackPageListInfo) : FeedbackHistoryRecordUiState()
    data object INIT: FeedbackHistoryRecordUiState()
    data class DeleteFeedBackItemSuccess(val timestamp : Long, val result: String): FeedbackHistoryRecordUiState()
}
