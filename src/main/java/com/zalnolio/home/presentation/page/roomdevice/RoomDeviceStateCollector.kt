/*
 * Turns each LoadUiState emitted for the room device page into UI side effects. An error ends the
 * fragment's refresh and goes to the shared error-code handler, and Loading drives the main
 * activity's progress dialog. ShowMainView does nothing here.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RoomDeviceStateCollector<T>(
  private val scope: CoroutineScope,
  private val fragment: RoomDeviceFragment
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Values must be LoadUiState, or the cast throws before any branch runs.
    when (val state = value as LoadUiState) {
      is LoadUiState.Error -> {
        // This is skipped when the fragment has no listener, but the error is still handled on the
        // next line.
        fragment.listener?.onFinishRefresh()
        PageErrorCodeHandleUtil.handlePageErrorCode(state.e)
      }
      is LoadUiState.ShowMainView -> {
      }
      is LoadUiState.Loading -> {
        // The isShow flag is passed straight through to the activity's progress dialog.
        BaseActivity.getMainActivity(fragment).showProgressDialog(state.isShow)
      }
    }
  }
}
