/*
 * Holds the help-and-feedback screen's state as one nullable UI-state value.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.base.presentation.mvi.IUiState

data class HelpAndFeedbackState(
  val helpAndFeedbackUiState: HelpAndFeedbackUiState?,
) : IUiState
