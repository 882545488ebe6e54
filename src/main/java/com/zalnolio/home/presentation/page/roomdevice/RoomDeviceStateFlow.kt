/*
 * Collects load states only while the lifecycle is at least minActiveState and routes each one to
 * a RoomDeviceStateCollector bound to the given fragment.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.zalnolio.base.presentation.mvi.LoadUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectStateWithLifecycle(
  flow: Flow<LoadUiState>,
  lifecycleOwner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  fragment: RoomDeviceFragment
) {
  // Collection stops when the lifecycle drops below minActiveState and restarts when it returns.
  // The call suspends until the flow completes or the caller is cancelled.
  flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
      .collect(RoomDeviceStateCollector(this, fragment))
}
