/*
 * Turns each LoadUiState into a page effect. Loading shows or hides the progress dialog on the
 * activity obtained for the fragment. Error is passed to the page error-code handler. ShowMainView
 * does nothing.
 */
package com.zalnolio.device.presentation.page.qr

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LoadStateCollector(
    private val scope: CoroutineScope,
    private val fragment: AddDeviceGuideFragment
) : FlowCollector<LoadUiState> {

    override suspend fun emit(value: LoadUiState) {
        when (value) {
            is LoadUiState.Loading -> BaseActivity.getMainActivity(this.fragment).showProgressDialog(value.isShow)
            is LoadUiState.ShowMainView -> {}
            is LoadUiState.Error -> PageErrorCodeHandleUtil.handlePageErrorCode(value.e)
        }
    }
}
