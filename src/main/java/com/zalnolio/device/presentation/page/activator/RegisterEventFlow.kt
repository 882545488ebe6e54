/*
 * Collects the screen's state flow under the owner's lifecycle, maps each emission through the
 * given property to one UI state, and renders it on the fragment. Room lists rebuild the
 * fragment's roomTagModelList and roomId and push them into the room RecyclerView. Adding a room
 * reloads the list with that room's name so it becomes selected. Nickname results update the
 * device record and label, and a successful room assignment moves on through gotoReactNative.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.device.domain.model.RoomTagModel
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.rv.utils.getBindingAdapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import kotlin.reflect.KProperty1

internal suspend fun ActivatorSuccessFragment.registerEventFlow(
    flow: Flow<ActivatorSuccessState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    property: KProperty1<ActivatorSuccessState, ActivatorSuccessUiState>
) {
    flow.flowOnSingleLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = minActiveState
    ).map { property.get(it) }.collect { state ->
        when (state) {
            ActivatorSuccessUiState.INIT -> {
                // Nothing to render for the initial state
            }

            is ActivatorSuccessUiState.GetRoomList -> {

                // Clearing first keeps repeated emissions from appending duplicate tags.
                roomTagModelList.clear()

                // Index to check in the adapter; it stays 0 when no room matches the requested
                // name.
                var defaultCheckItem = 0

                // Without a room name to select, the first room becomes the default one
                if ( state.roomName.isNullOrEmpty() && state.roomList.isNotEmpty()){
                    state.roomList.forEachIndexed { index, item ->
                        if (index == 0){
                            roomTagModelList.add(RoomTagModel(item))
                            roomId = item?.roomId
                        }else{
                            roomTagModelList.add(RoomTagModel(item))
                        }
                    }
                }


                // Example: rooms [A, B, C] with roomName "B" give defaultCheckItem 1 and B's
                // roomId. When no name matches, roomId keeps its previous value and item 0 is
                // checked.
                state.roomName?.takeIf { it.isNotEmpty() }?.let { roomName ->
                    state.roomList.forEachIndexed { index, item ->
                        if (item?.name == roomName) {
                            roomTagModelList.add(RoomTagModel(item))
                            roomId = item.roomId
                            defaultCheckItem = index
                        } else {
                            roomTagModelList.add(RoomTagModel(item))
                        }
                    }
                }

                b.rvRoom.getBindingAdapter().apply {
                    setModels(roomTagModelList)
                    // The guard skips setChecked when the list is empty, for example when there
                    // are no rooms.
                    if (roomTagModelList.isNotEmpty()){
                        setChecked(defaultCheckItem, true)
                    }
                }
            }

            is ActivatorSuccessUiState.AddRoomSuccess -> {
                // Passing the new room's name makes the reload select that room.
                vm.getRoomList(homeId, state.roomName)
            }

            is ActivatorSuccessUiState.EditDeviceNickNameSuccess -> {
                // With no deviceInfo, only the on-screen label changes.
                deviceInfo?.let { info ->
                    info.customName = state.niceName
                    DeviceManagerHelper.updateDevice(info)
                }
                b.tvDeviceName.text = state.niceName
            }

            is ActivatorSuccessUiState.AddRoomDeviceSuccess -> {
                // Proceeds without reading the result flag.
                gotoReactNative()
            }

        }
    }
}
