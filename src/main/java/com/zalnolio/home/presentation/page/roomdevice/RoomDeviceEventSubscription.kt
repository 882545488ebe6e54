/*
 * Runs one subscription when invoked. The device-state flow is passed through
 * flowOnSingleLifecycle with the owner's lifecycle and minActiveState. Each value is then mapped
 * by the property to a UI state and handed to a RoomDeviceUiStateCollector that acts on the
 * fragment.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalnolio.base.ext.flowOnSingleLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

class RoomDeviceEventSubscription(
    private val flow: Flow<HomeDeviceState>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val property: KProperty1<HomeDeviceState, HomeDeviceUiState>,
    private val fragment: RoomDeviceFragment,
) {
    /**
     * Suspends for as long as the flow is collected; the scope is only handed on to the UI-state
     * collector.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        RoomDeviceEventFlow(
            flow = flow.flowOnSingleLifecycle(
                lifecycleOwner.lifecycle,
                minActiveState
            ),
            property = property
        ).collect(
            collector = RoomDeviceUiStateCollector(
                scope = scope,
                fragment = fragment,
            )
        )
    }
}
