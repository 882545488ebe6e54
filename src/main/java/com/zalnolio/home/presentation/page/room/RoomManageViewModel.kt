/*
 * Exposes room loading, removal and reordering as an MVI view model. Each public method hands one
 * repository call to requestDataWithFlow along with a success callback and an error callback.
 * Results become either a new persistent RoomManageState or a one-shot RoomManageSingleUiState
 * message. Any AKException is turned into an error load state.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.home.data.repository.RoomManageRepository
import com.zalnolio.home.domain.model.RoomModelItem
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.home.AKRoomSort

class RoomManageViewModel : BaseMviViewModel<RoomManageViewModel.RoomManageState, RoomManageViewModel.RoomManageSingleUiState>() {


    /**
     * States the screen reacts to; INIT is the starting value that initUiState returns.
     */
    sealed class RoomManageUiState {
        object INIT : RoomManageUiState()

        data class GetRoomList(val rooms : List<RoomModelItem>) : RoomManageUiState()

        /**
         * Carries the list position and the removed id so the UI can drop that one entry.
         */
        data class RemoveRoomSuccess(val position: Int,val roomId:String) : RoomManageUiState()

    }

    data class RoomManageState(val roomManageUiState: RoomManageUiState) : IUiState
    data class RoomManageSingleUiState(val message: String) : ISingleUiState

    /**
     * Built on first use, when the first request runs.
     */
    private val repository: RoomManageRepository by lazy {
        RoomManageRepository()
    }

    override fun initUiState(): RoomManageState {
        return RoomManageState(RoomManageUiState.INIT)
    }

    fun getRoomList(homeId: String?, showLoading: Boolean = false) {
        requestDataWithFlow(
            showLoading,
            {
                repository.getRoomList(homeId)
            }, {
                sendUiState {
                    // copy replaces roomManageUiState in the current state.
                    copy(RoomManageUiState.GetRoomList(it))
                }
            }, { e: AKException? ->
              sendLoadUiState(LoadUiState.Error(e))
            }
        )
    }

    /**
     * roomIds must hold at least one id, because only its first element is reported and get(0)
     * throws on an empty list.
     */
    fun removeRoom(homeId: String?, roomIds: List<String>,position: Int){
        requestDataWithFlow(true,{
            repository.removeRoom(homeId, roomIds)
        },{
            sendUiState {
                copy(RoomManageUiState.RemoveRoomSuccess(position, roomIds.get(0)))
            }
        },{ e: AKException? ->
            sendLoadUiState(LoadUiState.Error(e))
        })
    }

    fun sortRoomList(homeId: String?, roomIds: List<AKRoomSort>){
        requestDataWithFlow(true,{
            repository.sortRoomList(homeId, roomIds)
        },{
            // The sort result is sent as a single message and is not kept in RoomManageState.
            sendSingleUiState(RoomManageSingleUiState(it))
        },{ e: AKException? ->
            sendLoadUiState(LoadUiState.Error(e))
        })
    }

}
