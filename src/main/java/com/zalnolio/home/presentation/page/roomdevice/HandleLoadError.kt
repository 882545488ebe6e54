/*
 * Turns a load failure into a LoadUiState.Error carrying the exception, which may be null.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zenmerel.core.exception.AKException

internal fun HomeDeviceViewModel.handleLoadError(it: AKException?) {
    sendLoadUiState(
        LoadUiState.Error(
            it
        )
    )
}
