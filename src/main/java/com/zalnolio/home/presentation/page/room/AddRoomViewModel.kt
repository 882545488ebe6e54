/*
 * Runs the add-room screen as an MVI view model. addRoom sends the repository's createRoom call
 * through the base requestDataWithFlow helper. A successful result goes out as a one-time
 * AddRoomSingleUiState event, and an error is sent as LoadUiState.Error.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.home.data.repository.RoomManageRepository

class AddRoomViewModel :
    BaseMviViewModel<AddRoomViewModel.AddRoomState, AddRoomViewModel.AddRoomSingleUiState>() {
    /**
     * The repository is built lazily, on first use.
     */
    private val repository by lazy { RoomManageRepository() }

    /**
     * The screen starts in the INIT state.
     */
    override fun initUiState(): AddRoomState =
        AddRoomState(AddRoomUiState.INIT)

    fun addRoom(homeId: String?, roomName: String, sort: Int) {
        // The lambdas are, in order, the request, the success handler and the error handler.
        requestDataWithFlow(
            true,
            { repository.createRoom(homeId, roomName, sort) },
            { sendSingleUiState(AddRoomSingleUiState(it)) },
            { sendLoadUiState(LoadUiState.Error(it)) })
    }

    data class AddRoomState(val addRoomUiState: AddRoomUiState) : IUiState

    /**
     * 一次性事件
     */
    data class AddRoomSingleUiState(val message: String) : ISingleUiState

    sealed class AddRoomUiState {
        object INIT : AddRoomUiState()
        /**
         * Holds a message for the success state.
         */
        data class SUCCESS(val message: String) : AddRoomUiState()
    }

}
