/*
 * Handles load states for the device page: Loading shows or hides the main activity's progress
 * dialog, and Error tells the fragment's listener that refresh finished, then hands the error to a
 * shared handler.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LoadUiStateCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: AllDeviceFragment
) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every emitted value must be a LoadUiState, or this cast throws ClassCastException.
        when (val state = value as LoadUiState) {
            is LoadUiState.Loading -> {
                BaseActivity.getMainActivity(fragment).showProgressDialog(state.isShow)
            }

            is LoadUiState.ShowMainView -> {

            }

            is LoadUiState.Error -> {
                fragment.listener?.onFinishRefresh()
                PageErrorCodeHandleUtil.handlePageErrorCode(state.e)
            }
        }
    }
}
