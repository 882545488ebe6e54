/*
 * Collects load states only while the lifecycle is at least minActiveState, and passes each one to
 * a RoomLoadStateCollector bound to this scope and the fragment.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.zalnolio.base.presentation.mvi.LoadUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectRoomLoadState(
    flow: Flow<LoadUiState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    fragment: MoveRoomFragment
) {
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collect(RoomLoadStateCollector(this, fragment))
}
