/*
 * Collects room state within the owner's lifecycle and maps each state to a MoveRoomUiState
 * through the given property. It then hands the result to MoveRoomUiStateCollector, which applies
 * it to the fragment.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalnolio.base.ext.flowOnSingleLifecycle
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectRoomUiState(
    flow: Flow<MoveRoomState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    property: KProperty1<MoveRoomState, MoveRoomUiState>,
    fragment: MoveRoomFragment
) {
    MappedRoomUiStateFlow(
        flow.flowOnSingleLifecycle(lifecycleOwner.lifecycle, minActiveState),
        property
    ).collect(MoveRoomUiStateCollector(this, fragment))
}
