/*
 * Lists the states the problem-feedback screen can take, where each result variant carries either
 * a string or a list of UploadBean.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.mine.presentation.model.UploadBean

sealed class ProblemFeedbackUiState {
    /**
     * The only variant that carries no data.
     */
    data object INIT : ProblemFeedbackUiState()
    data class SubmitSuccess(val data: String) : ProblemFeedbackUiState()
    data class GetBatchUploadUrl(val result: List<UploadBean>) : ProblemFeedbackUiState()
    data class UploadLog(val result: String) : ProblemFeedbackUiState()
    data class UpLoadFeedbackMedia(val result: String) : ProblemFeedbackUiState()
    data class UploadDeviceLog(val result: String) : ProblemFeedbackUiState()
}
