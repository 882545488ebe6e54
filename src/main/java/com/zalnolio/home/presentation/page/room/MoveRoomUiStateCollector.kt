/*
 * Applies each room UI state to the move-room fragment. A loaded list replaces the fragment's
 * rooms and its adapter models. An added room makes it request the list again. A device move
 * toasts its outcome, and on success it posts a refresh event to the home room listener and
 * navigates back.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.str.R
import com.zenmerel.common.helper.AKGlobalCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class MoveRoomUiStateCollector(
    private val scope: CoroutineScope,
    private val fragment: MoveRoomFragment
) : FlowCollector<MoveRoomUiState> {
    override suspend fun emit(value: MoveRoomUiState) {
        when (value) {
            is MoveRoomUiState.INIT -> {
            }

            is MoveRoomUiState.GetRoomList -> {
                // Clearing before adding makes the new rooms replace the old ones rather than
                // append to them.
                fragment.roomList.clear()
                fragment.roomList.addAll(value.roomList)
                // The adapter gets the fragment's own list, not value.roomList.
                fragment.b.rvRoom.bindingAdapter.models = fragment.roomList
                // The current room is selected only when there is at least one room. The selection
                // runs on an IO coroutine, so it may finish after emit returns.
                if (fragment.roomList.isNotEmpty()) {
                    AKGlobalCoroutine.runOnIO { fragment.selectCurrentRoom() }
                }
            }

            is MoveRoomUiState.AddRoomSuccess -> {
                // The new room is not inserted locally; the whole list for the same home is
                // requested again.
                fragment.vm.getRoomList(fragment.homeId)
            }

            is MoveRoomUiState.AddDeviceToRoomSuccess -> {
                // A false result means the device was not placed: say so and stay on this page.
                if (!value.result) return ToastUtil.shortToast(R.string.imi_action_error)
                ToastUtil.shortToast(R.string.imi_device_move_success)
                // On a true result both cases toast, tell the home room listener to refresh
                // devices, then leave this page.
                FlowBus.with<String>("home_fragment_room_event").post(
                    fragment.lifecycleScope,
                    "refresh_room_device"
                )
                fragment.findNavController().navigateUp()
            }

            is MoveRoomUiState.MoveDeviceToRoomSuccess -> {
                // Handled the same way as AddDeviceToRoomSuccess above.
                if (!value.result) return ToastUtil.shortToast(R.string.imi_action_error)
                ToastUtil.shortToast(R.string.imi_device_move_success)
                FlowBus.with<String>("home_fragment_room_event").post(
                    fragment.lifecycleScope,
                    "refresh_room_device"
                )
                fragment.findNavController().navigateUp()
            }
        }
    }
}
