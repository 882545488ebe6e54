/*
 * Collects load states from the flow only while the lifecycle is at least minActiveState, passing
 * each one to a LoadUiStateCollector tied to the fragment.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.zalnolio.base.presentation.mvi.LoadUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectLoadUiState(
    fragment: AllDeviceFragment,
    flow: Flow<LoadUiState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State
) {
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collect(LoadUiStateCollector(this, fragment))
}
