/*
 * Collects a load-state flow only while the owner's lifecycle is at least minActiveState, handing
 * each state to a LoadStateCollector for the fragment.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.zalnolio.base.presentation.mvi.LoadUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LoadStateLifecycleCollector(
    private val flow: Flow<LoadUiState>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: ActivatorSuccessFragment
) {
    suspend fun collectIn(scope: CoroutineScope) {
        // flowWithLifecycle stops upstream collection below that state and restarts it on return;
        // collectIn suspends until the flow ends.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collect(LoadStateCollector(scope, fragment))
    }
}
