/*
 * Reports a failed home-list load by clearing loading first, then sending the error state.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zenmerel.core.exception.AKException

internal suspend fun HomeViewModel.handleLoadHomeListError(throwable: AKException?) {
    sendLoadUiState(LoadUiState.Loading(false))
    sendLoadUiState(LoadUiState.Error(throwable))
}
