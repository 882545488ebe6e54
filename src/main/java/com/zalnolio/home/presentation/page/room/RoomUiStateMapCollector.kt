/*
 * Forwards each MoveRoomState downstream as the value that the given property reads from it. It is
 * the mapping step of MappedRoomUiStateFlow.
 */
package com.zalnolio.home.presentation.page.room

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

internal class RoomUiStateMapCollector(
    private val collector: FlowCollector<MoveRoomUiState>,
    private val property: KProperty1<MoveRoomState, MoveRoomUiState>
) : FlowCollector<MoveRoomState> {
    override suspend fun emit(value: MoveRoomState) = collector.emit(property.get(value))
}
