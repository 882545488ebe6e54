/*
 * Handles every room settings result, null included, the same way: it posts update_room on the
 * home_fragment_room_event channel, then pops the current destination, and never reads the value's
 * message.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.utils.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tells the home page to refresh its rooms, then leaves the room settings page.
 */
internal class RoomSettingFragmentRegisterEventInlined2Collector(
    private val scope: CoroutineScope,
    private val fragment: RoomSettingFragment
) :
    FlowCollector<RoomSettingViewModel.RoomSettingSingleUiState?> {
    override suspend fun emit(value: RoomSettingViewModel.RoomSettingSingleUiState?) {
        // The post runs on the fragment's lifecycleScope, not the collector's scope, and its
        // payload is always the same fixed string.
        FlowBus.with<Any>("home_fragment_room_event").post(
            fragment.lifecycleScope,
            "update_room"
        )
        fragment.findNavController().navigateUp()
    }
}
