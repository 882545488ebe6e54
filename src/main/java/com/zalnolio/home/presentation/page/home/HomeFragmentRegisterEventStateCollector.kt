/*
 * Reacts to each LoadUiState: it drives the main activity's progress dialog, or ends the
 * fragment's refresh and routes the error to the shared error-code handler.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.base.presentation.base.BaseActivity.Companion.getMainActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragmentRegisterEventStateCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: HomeFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws for any value that is not a LoadUiState; Loading passes its isShow flag
        // straight to the progress dialog.
        when (val state = value as LoadUiState) {
            is LoadUiState.Loading -> {
                fragment.getMainActivity().showProgressDialog(state.isShow)
            }
            is LoadUiState.ShowMainView -> {
                // Nothing to do for this state.
            }

            is LoadUiState.Error -> {
                // Refresh is ended before the error is handled, so it finishes however
                // PageErrorCodeHandleUtil treats the exception.
                fragment.onFinishRefresh()
                PageErrorCodeHandleUtil.handlePageErrorCode(state.e)
            }
        }
    }
}
