/*
 * Reports a failed load to the view model as two states in order: loading off first, then the
 * error.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zenmerel.core.exception.AKException

class SendLoadErrorLambda(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(e: AKException) {
        model.sendLoadUiState(LoadUiState.Loading(false))
        model.sendLoadUiState(LoadUiState.Error(e))
    }
}
