/*
 * Shows the message of each SingleUiState value as a short toast.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.base.utils.ToastUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragmentRegisterEventToastCollector<T>(
    private val scope: CoroutineScope,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a SingleUiState makes the cast throw, which ends collection with
        // that exception.
        ToastUtil.shortToast((value as SingleUiState).message)
    }
}
