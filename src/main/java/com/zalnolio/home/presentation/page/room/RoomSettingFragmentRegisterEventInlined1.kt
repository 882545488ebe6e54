/*
 * Collects a flow of any element type while the owner's lifecycle is at least minActiveState,
 * handing each value to a collector built for the room settings fragment.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class RoomSettingFragmentRegisterEventInlined1(
    private val flow: Flow<*>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: RoomSettingFragment
) {
    /**
     * flowWithLifecycle stops collecting when the lifecycle drops below minActiveState and
     * restarts when it rises again, so this call suspends until the flow ends or the caller is
     * cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collect(RoomSettingFragmentRegisterEventInlined1Collector(scope, fragment))
    }
}
