/*
 * Reports a failed device update-list load to the view model as two UI states.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zenmerel.core.exception.AKException

private class DeviceCheckUpdateListErrorHandler(
    private val viewModel: CheckUpdateViewModel
) {

    suspend operator fun invoke(e: AKException) {
        // Loading is cleared before the error is sent, so the two states arrive in that order.
        viewModel.sendLoadUiState(LoadUiState.Loading(false))
        viewModel.sendLoadUiState(LoadUiState.Error(e))
    }
}
