/*
 * Lists the UI states the activator success screen renders: the initial state, a loaded room list,
 * and the results of adding a room, renaming the device and assigning it to a room.
 */
package com.zalnolio.device.presentation.page.activator

import com.zenmerel.core.iot.model.home.AKRoomInfo

sealed class ActivatorSuccessUiState {
    data object INIT : ActivatorSuccessUiState()

    /**
     * Entries may be null; a null or empty roomName makes the first room the default selection.
     */
    data class GetRoomList(val roomList: List<AKRoomInfo?>, val roomName: String?) : ActivatorSuccessUiState()

    data class AddRoomSuccess(val roomName: String) : ActivatorSuccessUiState()

    data class EditDeviceNickNameSuccess(val niceName: String) : ActivatorSuccessUiState()


    data class AddRoomDeviceSuccess(val result: Boolean) : ActivatorSuccessUiState()


}
