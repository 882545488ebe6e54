/*
 * Collects a one-shot message flow only while the lifecycle owner is at least minActiveState,
 * showing each message as a short toast.
 */
package com.zalnolio.home.presentation.page.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class HomeFragmentRegisterEventToastLauncher(
    private val flow: Flow<Any>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Below minActiveState collection stops, so values emitted meanwhile reach this collector
        // only if the source replays them; invoke suspends until completion or cancellation.
        flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            minActiveState
        ).collect(HomeFragmentRegisterEventToastCollector(scope))
    }
}
