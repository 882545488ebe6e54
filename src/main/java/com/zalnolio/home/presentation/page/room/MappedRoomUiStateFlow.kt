/*
 * Wraps the state flow as a flow of UI states: each collect starts a new collection of the source
 * and emits the chosen property of every state downstream.
 */
package com.zalnolio.home.presentation.page.room

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedRoomUiStateFlow(
    private val flow: Flow<MoveRoomState>,
    private val property: KProperty1<MoveRoomState, MoveRoomUiState>
) : Flow<MoveRoomUiState> {
    override suspend fun collect(collector: FlowCollector<MoveRoomUiState>) {
        flow.collect(RoomUiStateMapCollector(collector, property))
    }
}
