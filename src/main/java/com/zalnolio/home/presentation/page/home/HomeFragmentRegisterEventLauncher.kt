/*
 * Collects a load-state flow only while the lifecycle owner is at least minActiveState, handing
 * each value to a state collector that updates the fragment's UI.
 */
package com.zalnolio.home.presentation.page.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class HomeFragmentRegisterEventLauncher(
    private val flow: Flow<Any>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // flowWithLifecycle cancels collection when the lifecycle drops below minActiveState and
        // restarts it on return, so invoke suspends until the source completes or the caller is
        // cancelled.
        flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            minActiveState
        ).collect(HomeFragmentRegisterEventStateCollector(scope, fragment))
    }
}
