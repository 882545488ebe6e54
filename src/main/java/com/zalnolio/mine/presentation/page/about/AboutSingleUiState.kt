/*
 * Carries a single message as the about page's one-off UI state.
 */
package com.zalnolio.mine.presentation.page.about

import com.zalnolio.base.presentation.mvi.ISingleUiState

data class AboutSingleUiState(
    val message: String,
): ISingleUiState {
}
