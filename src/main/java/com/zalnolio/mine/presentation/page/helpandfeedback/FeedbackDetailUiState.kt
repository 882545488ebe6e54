/*
 * Lists the results the feedback detail screen reacts to, one subclass per operation: SendIm,
 * GetBatchUploadUrl, UpLoadFeedbackMedia, GetFeedBackDetail and CopyAlbum, with INIT as the
 * starting state.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.mine.presentation.model.AudioBean
import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zalnolio.mine.presentation.model.UploadBean

sealed class FeedbackDetailUiState {
    data object INIT : FeedbackDetailUiState()
    data class SendIm(val resultData: String) : FeedbackDetailUiState()
    data class GetBatchUploadUrl(val result: List<UploadBean>) : FeedbackDetailUiState()
    data class UpLoadFeedbackMedia(val result: String) : FeedbackDetailUiState()
    data class GetFeedBackDetail(val detailInfo: FeedBackDetailModel) : FeedbackDetailUiState()
    data class CopyAlbum(val result: List<AudioBean>) : FeedbackDetailUiState()
}
