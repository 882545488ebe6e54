/*
 * Shows the message of each emitted SingleUiState as a short toast.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.base.utils.ToastUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RoomDeviceToastCollector<T>(
  private val scope: CoroutineScope
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Values must be SingleUiState, or the cast throws and collection stops.
    ToastUtil.shortToast((value as SingleUiState).message)
  }
}
