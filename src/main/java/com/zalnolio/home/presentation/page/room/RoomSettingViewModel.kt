/*
 * Holds the room settings screen's MVI state and sends room changes (home id, room id, name)
 * through RoomManageRepository. A returned message becomes a one-off RoomSettingSingleUiState
 * event, and a failure becomes a LoadUiState.Error.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.home.data.repository.RoomManageRepository

class RoomSettingViewModel :
    BaseMviViewModel<RoomSettingViewModel.RoomSettingState, RoomSettingViewModel.RoomSettingSingleUiState>() {

    /**
     * The repository is created on first access, so it is built only once modifyRoomInfo runs.
     */
    private val repository: RoomManageRepository by lazy { RoomManageRepository() }

    override fun initUiState(): RoomSettingState {
        return RoomSettingState(RoomSettingUiState.INIT)
    }

    /**
     * All three arguments are nullable and go to the repository without checks.
     */
    fun modifyRoomInfo(homeId: String?, roomId: String?, name: String?) {
        requestDataWithFlow(true,
            { repository.modifyRoomInfo(homeId, roomId, name) },
            {
                sendSingleUiState(RoomSettingSingleUiState(it))
            },{ sendLoadUiState(LoadUiState.Error(it)) } )
    }


    sealed class RoomSettingUiState {
        object INIT : RoomSettingUiState()
        data class SUCCESS(val message: String) : RoomSettingUiState()
    }
    data class RoomSettingState(
        val roomSettingUiState: RoomSettingUiState
    ) : IUiState

    data class RoomSettingSingleUiState(val message: String) : ISingleUiState
}
