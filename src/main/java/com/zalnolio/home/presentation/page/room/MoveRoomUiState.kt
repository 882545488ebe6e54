/*
 * Models move-room screen results as a sealed class, so a when over it can be exhaustive.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.home.domain.model.RoomModelItem

sealed class MoveRoomUiState {
    data class GetRoomList(
        val roomList: List<RoomModelItem>
    ) : MoveRoomUiState()

    data class AddRoomSuccess(
        val roomName: String,
    ) : MoveRoomUiState()

    /**
     * Carries a Boolean result, so this case can hold false.
     */
    data class AddDeviceToRoomSuccess(
        val result: Boolean,
    ) : MoveRoomUiState()

    data class MoveDeviceToRoomSuccess(
        val result: Boolean,
    ) : MoveRoomUiState()

    data object INIT : MoveRoomUiState()
}
