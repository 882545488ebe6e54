/*
 * Binds the view model and a home id so the room list request runs as a call.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.home.domain.model.TableRoomDeviceModel
import com.zenmerel.common.http.AKBaseData

class FetchRoomListLambda(
    private val model: HomeViewModel,
    private val homeId: String
) {
    /**
     * The result comes straight from getTableRoomList, with no caching.
     */
    suspend operator fun invoke(): AKBaseData<TableRoomDeviceModel> = model.homeRepository.getTableRoomList(homeId)
}
