/*
 * Applies load states to RoomManageFragment: Loading shows or hides the host activity's progress
 * dialog, Error passes the exception to the shared page error handler, and ShowMainView does
 * nothing.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import kotlinx.coroutines.flow.FlowCollector

class LoadStateCollector(private val fragment: RoomManageFragment) : FlowCollector<LoadUiState> {

    override suspend fun emit(value: LoadUiState) {

        when (val state = value) {
            is LoadUiState.Loading -> BaseActivity.getMainActivity(fragment).showProgressDialog(state.isShow)

            is LoadUiState.Error   -> PageErrorCodeHandleUtil.handlePageErrorCode(state.e)

            is LoadUiState.ShowMainView -> {}
        }
    }
}
