/*
 * A hand-built property reference to roomManageUiState on RoomManageState. get casts its receiver
 * to RoomManageState, so a receiver of any other type fails the cast.
 */
package com.zalnolio.home.presentation.page.room

import kotlin.jvm.internal.PropertyReference1Impl

internal object RegisterEventUiStateProperty :
    PropertyReference1Impl(
        RoomManageViewModel.RoomManageState::class.java,
        "roomManageUiState",
        "getRoomManageUiState()Lcom/zalnolio/home/presentation/page/room/RoomManageViewModel\$RoomManageUiState;",
        0,
    ) {
    override fun get(receiver: Any?): Any? = (receiver as RoomManageViewModel.RoomManageState).roomManageUiState
}
