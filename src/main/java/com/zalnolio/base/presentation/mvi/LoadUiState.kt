/*
 * Closed set of loading states: a show/hide loading flag, an error holding an optional exception,
 * or the main view.
 */
package com.zalnolio.base.presentation.mvi

import com.zenmerel.core.exception.AKException

sealed class LoadUiState {
    data class Loading(var isShow: Boolean) : LoadUiState()
    data class Error(val e: AKException?) : LoadUiState()
    data object ShowMainView : LoadUiState()
}
