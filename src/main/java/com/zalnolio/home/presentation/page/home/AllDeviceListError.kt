/*
 * Reports a failed all-device-list load to the UI as an error load state.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zenmerel.core.exception.AKException

internal suspend fun HomeViewModel.handleAllDeviceListError(throwable: AKException?) {
    sendLoadUiState(LoadUiState.Error(throwable))
}
