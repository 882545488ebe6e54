/*
 * Runs the room-management requests for moving devices and creating or listing rooms, and
 * publishes each result as a MoveRoomUiState variant inside MoveRoomState. Each public method
 * wraps one repository call in requestDataWithFlow. On success it replaces the state through copy;
 * on failure it reports the error through the load state, leaving MoveRoomState untouched. Adding
 * or moving a device also stores the destination room id under "move_room_id", but only when the
 * repository returns true.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.home.data.repository.RoomManageRepository
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.exception.AKException

class MoveRoomViewModel : BaseMviViewModel<MoveRoomState, SingleUiState>() {
    /**
     * Built on first use, so the repository is only created once a request method is called.
     */
    private val repository by lazy { RoomManageRepository() }

    /**
     * The screen starts in INIT until the first request succeeds.
     */
    override fun initUiState(): MoveRoomState {
        return MoveRoomState(MoveRoomUiState.INIT)
    }

    fun addDeviceToRoom(homeId: String?, roomId: String?, iotId: String?) {
        // The success state is sent for both true and false results. The save is launched on IO
        // and not awaited, so the UI may update before the room id is stored.
        requestDataWithFlow(request = {
            repository.addDeviceToRoom(homeId, roomId, iotId)
        }, successCallback = {
            // Remember the room the device was last placed in, when it was placed
            if (it) AKGlobalCoroutine.runOnIO {
                AKDataStoreUtil.saveAsyncData(
                    "move_room_id",
                    roomId,
                )
            }
            sendUiState { copy(MoveRoomUiState.AddDeviceToRoomSuccess(it)) }


        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    /**
     * The sort value is passed through unchanged. Unlike the device methods, nothing is persisted
     * locally.
     */
    fun addRoom(homeId: String?, roomName: String, sort: Int) {
        requestDataWithFlow(request = {
            repository.createRoom(homeId, roomName, sort)
        }, successCallback = {
            sendUiState { copy(MoveRoomUiState.AddRoomSuccess(it)) }

        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }


    /**
     * A failure leaves the previous room list in state and only signals the load error.
     */
    fun getRoomList(homeId: String?) {
        requestDataWithFlow(request = { repository.getRoomList(homeId) }, successCallback = {
            sendUiState { copy(MoveRoomUiState.GetRoomList(it)) }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    /**
     * The stored id is targetRoomId; sourceRoomId is only sent to the repository.
     */
    fun moveDeviceToRoom(homeId: String?, sourceRoomId: String?, targetRoomId: String?, iotId: String?) {
        requestDataWithFlow(request = {
            repository.moveDeviceToRoom(homeId, sourceRoomId, targetRoomId, iotId)
        }, successCallback = {
            // Remember the room the device was last placed in, when it was placed
            if (it) AKGlobalCoroutine.runOnIO {
                AKDataStoreUtil.saveAsyncData(
                    "move_room_id",
                    targetRoomId,
                )
            }
            sendUiState { copy(MoveRoomUiState.MoveDeviceToRoomSuccess(it)) }

        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }
}
