/*
 * Applies each room-manage UI state to the fragment's room screen. A room list replaces the
 * fragment's rooms, toggles the empty view and the add button, and refreshes the adapter. It then
 * checks the fragment's cached room-device model against the new list. If the cache no longer
 * matches, an "update_room" event is posted on the bus and the cache is dropped. INIT and
 * RemoveRoomSuccess change nothing here.
 */
package com.zalnolio.home.presentation.page.room

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.rv.utils.getBindingAdapter
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterEventStateCollector(
    private val scope: CoroutineScope,
    private val fragment: RoomManageFragment,
) : FlowCollector<RoomManageViewModel.RoomManageUiState> {
    override suspend fun emit(value: RoomManageViewModel.RoomManageUiState) {
        when (value) {
            is RoomManageViewModel.RoomManageUiState.INIT -> Unit
            is RoomManageViewModel.RoomManageUiState.GetRoomList -> {
                // Clearing before adding makes the fragment's list mirror the latest state, so
                // repeated emissions do not pile up duplicates.
                fragment.rooms.clear()
                fragment.rooms.addAll(value.rooms)
                if (fragment.rooms.isEmpty()) {
                    fragment.b.laEmpty.visibility = View.VISIBLE
                } else {
                    fragment.b.laEmpty.visibility = View.GONE
                }
                fragment.b.rvRoom.getBindingAdapter().setModels(fragment.rooms)
                // The add button is hidden once 99 or more rooms are listed. With 98 rooms it
                // stays visible.
                if (fragment.rooms.size >= 99) {
                    fragment.b.ivAddRoom.visibility = View.GONE
                } else {
                    fragment.b.ivAddRoom.visibility = View.VISIBLE
                }
                if (fragment.mTableRoomDeviceModel != null) {
                    if (fragment.mTableRoomDeviceModel?.roomDeviceList != null) {
                        // A different count, for example 5 cached entries against 4 rooms, skips
                        // the name check and forces the refresh below.
                        if (fragment.mTableRoomDeviceModel?.roomDeviceList?.size == fragment.rooms.size) {
                            val roomNames = arrayListOf<String>()
                            fragment.rooms.forEach {
                                // Rooms without info or a name add nothing, so roomNames can be
                                // shorter than rooms.
                                it.roomInfo?.name?.let { roomName -> roomNames.add(roomName) }
                            }
                            // Every cached room name must still be present in the new room list
                            var isHave = true
                            fragment.mTableRoomDeviceModel?.roomDeviceList?.forEach {
                                // Once one name is missing, isHave stays false and later entries
                                // are skipped. Null entries and entries without a name never clear
                                // it.
                                if (isHave && it != null) {
                                    it.name?.let { name ->
                                        isHave = roomNames.contains(name)
                                    }
                                }
                            }
                            AKLogUtil.akLogD("RoomManage", "isHave=====$isHave")
                            if (!isHave) {
                                FlowBus.with<String>("home_fragment_room_event")
                                    .post(fragment.lifecycleScope, "update_room")
                                // With the cache cleared, later room lists skip this whole
                                // comparison until the model is set again.
                                fragment.mTableRoomDeviceModel = null
                            }
                        } else {
                            FlowBus.with<String>("home_fragment_room_event")
                                .post(fragment.lifecycleScope, "update_room")
                            fragment.mTableRoomDeviceModel = null
                        }
                    }
                }
            }

            is RoomManageViewModel.RoomManageUiState.RemoveRoomSuccess -> Unit
        }
    }
}
