/*
 * Reacts to RoomSettingFragment's load states as a flow collector: an error goes to the shared
 * page error-code handler, Loading opens or closes the main activity's progress dialog by its
 * isShow flag, and ShowMainView does nothing.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class RoomSettingLoadStateCollector(
    private val scope: CoroutineScope, private val fragment: RoomSettingFragment,
) : FlowCollector<LoadUiState> {

    override suspend fun emit(value: LoadUiState) {
        when (value) {
            is LoadUiState.ShowMainView -> {
            }

            is LoadUiState.Error -> {
                PageErrorCodeHandleUtil.handlePageErrorCode(value.e)
            }
            is LoadUiState.Loading -> {
                BaseActivity.getMainActivity(fragment).showProgressDialog(value.isShow)
            }
        }
    }
}
