/*
 * Holds one nullable ProblemFeedbackUiState as the screen's IUiState.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.base.presentation.mvi.IUiState

data class ProblemFeedbackState(
    val problemFeedbackUiState: ProblemFeedbackUiState?
) : IUiState
