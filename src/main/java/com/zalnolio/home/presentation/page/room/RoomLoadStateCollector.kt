/*
 * Turns load states into page feedback. Loading shows or hides the main activity's progress dialog
 * according to its flag. Errors go to the shared page error-code handler, and ShowMainView changes
 * nothing.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RoomLoadStateCollector(
    private val scope: CoroutineScope,
    private val fragment: MoveRoomFragment
) : FlowCollector<LoadUiState> {
    override suspend fun emit(value: LoadUiState) {
        when (value) {
            is LoadUiState.Loading -> {
                BaseActivity.getMainActivity(fragment).showProgressDialog(value.isShow)
            }

            is LoadUiState.ShowMainView -> {
            }

            is LoadUiState.Error -> {
                PageErrorCodeHandleUtil.handlePageErrorCode(value.e)
            }
        }
    }
}
