/*
 * Collects HomeDeviceState only while the owner's lifecycle is at least minActiveState. It maps
 * each state to its HomeDeviceUiState through the given property and passes the result to a
 * collector bound to the fragment.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalnolio.base.ext.flowOnSingleLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

internal suspend fun CoroutineScope.collectHomeDeviceUiState(
    flow: Flow<HomeDeviceState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    property: KProperty1<HomeDeviceState, HomeDeviceUiState>,
    fragment: AllDeviceFragment
) {
    flow.flowOnSingleLifecycle(
        lifecycleOwner.lifecycle,
        minActiveState,
    ).run {
        // Inside run, this is the lifecycle-limited flow. The collector receives the outer
        // CoroutineScope. The call suspends until that flow completes.
        HomeDeviceUiStateFlow(this, property).collect(HomeDeviceUiStateCollector<HomeDeviceUiState>(this@collectHomeDeviceUiState, fragment))
    }
}
