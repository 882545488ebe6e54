/*
 * Lists the fixed set of states the home screen can be in: an initial state, plus one case for
 * each loaded result, each carrying its list or table model. Because the class is sealed, a when
 * over HomeUiState needs no else branch.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.home.domain.model.TableRoomDeviceModel
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

sealed class HomeUiState {
    /**
     * Carries no data and stands for the state before anything has loaded.
     */
    data object INIT : HomeUiState()


    data class GetHomeList(
        val homeList: List<AKHomeInfo>
    ) : HomeUiState()

    data class GetAllRoomList(
        val roomList: List<AKRoomDeviceInfo>
    ) : HomeUiState()

    data class GetAllDeviceList(
        val deviceList: List<AKDeviceInfo>
    ) : HomeUiState()

    data class GetAllDeviceAllRoomList(
        val tableRoomDeviceModel: TableRoomDeviceModel
    ) : HomeUiState()

    /**
     * Has the same payload type as GetAllDeviceAllRoomList, so only the case class tells a
     * consumer which of the two results arrived.
     */
    data class GetPopRoomDeviceList(
        val tableRoomDeviceModel: TableRoomDeviceModel
    ) : HomeUiState()

}
