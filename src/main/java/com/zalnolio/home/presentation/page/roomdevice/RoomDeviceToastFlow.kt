/*
 * Collects one-off UI messages only while the lifecycle is at least minActiveState, and shows each
 * message through a RoomDeviceToastCollector.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.zalnolio.base.presentation.mvi.SingleUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectToastsWithLifecycle(
  flow: Flow<SingleUiState>,
  lifecycleOwner: LifecycleOwner,
  minActiveState: Lifecycle.State
) {
  // This suspends until the flow completes or the caller is cancelled.
  flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
      .collect(RoomDeviceToastCollector(this))
}
