/*
 * Does the same lifecycle-bound collection as the untyped variant, but over nullable
 * RoomSettingSingleUiState events. Its collector refreshes the home page's rooms and then
 * navigates back.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class RoomSettingFragmentRegisterEventInlined2(
    private val flow: Flow<RoomSettingViewModel.RoomSettingSingleUiState?>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: RoomSettingFragment
) {
    /**
     * Null emissions also reach the collector, and the scope argument is only forwarded to it,
     * never used here.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collect(RoomSettingFragmentRegisterEventInlined2Collector(scope, fragment))
    }
}
