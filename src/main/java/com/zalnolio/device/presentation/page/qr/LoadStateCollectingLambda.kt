/*
 * Collects a LoadUiState flow only while the lifecycle owner is at least in minActiveState. Each
 * state goes to a LoadStateCollector bound to the fragment.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.zalnolio.base.presentation.mvi.LoadUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LoadStateCollectingLambda(
    private val flow: Flow<LoadUiState>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: AddDeviceGuideFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // flowWithLifecycle cancels upstream collection when the lifecycle falls below
        // minActiveState, and starts it again when the lifecycle returns to that state.
        val withLifecycle = this.flow.flowWithLifecycle(this.lifecycleOwner.lifecycle, this.minActiveState)
        withLifecycle.collect(LoadStateCollector(scope, this.fragment))
    }
}
