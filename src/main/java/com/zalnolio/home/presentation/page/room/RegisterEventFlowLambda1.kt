/*
 * Collects a UI-state flow only while the owner's lifecycle is at or above the given minimum
 * state. Each value is handed to a RegisterEventCollector1 that is built with the launching scope
 * and the fragment.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class RegisterEventFlowLambda1(
    private val upstream: Flow<RoomManageViewModel.RoomManageUiState>,
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: RoomManageFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The collect call suspends for as long as the upstream keeps emitting or until the
        // calling scope is cancelled.
        upstream
            .flowWithLifecycle(owner.lifecycle, minActiveState)
            .collect(RegisterEventCollector1(scope, fragment))
    }
}
