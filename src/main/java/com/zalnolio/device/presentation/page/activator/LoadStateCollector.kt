/*
 * Turns each load state from a flow into a UI effect: an error goes to the shared page error-code
 * handler, and a loading state shows or hides the main activity's progress dialog.
 */
package com.zalnolio.device.presentation.page.activator

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Shows page errors and toggles the progress dialog according to the load state. */
class LoadStateCollector(
    private val scope: CoroutineScope,
    private val fragment: ActivatorSuccessFragment
) : FlowCollector<LoadUiState> {
    override suspend fun emit(value: LoadUiState) {
        // ShowMainView does nothing here, so the dialog stays as the last Loading state left it.
        when (value) {
            is LoadUiState.Error -> PageErrorCodeHandleUtil.handlePageErrorCode(value.e)
            is LoadUiState.ShowMainView -> {}
            is LoadUiState.Loading -> BaseActivity.getMainActivity(fragment).showProgressDialog(value.isShow)
        }
    }
}
