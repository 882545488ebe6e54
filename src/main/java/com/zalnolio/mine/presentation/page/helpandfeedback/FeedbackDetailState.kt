package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.base.presentation.mvi.IUiState

/**
 * Function: 反馈详情页面ui状态类（操作成功等状态）
 */
data class FeedbackDetailState(
    val feedbackDetailUiState: FeedbackDetailUiState?
) : IUiState
