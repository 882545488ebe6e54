/*
 * Unwraps each full room-manage state into its UI-state part: the property reader is applied to
 * every emitted state, and the result is cast and forwarded downstream.
 */
package com.zalnolio.home.presentation.page.room

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

internal class RegisterEventCollector2(
    private val collector: FlowCollector<RoomManageViewModel.RoomManageUiState>,
    private val property: KProperty1<Any?, *>,
) : FlowCollector<RoomManageViewModel.RoomManageState> {
    override suspend fun emit(value: RoomManageViewModel.RoomManageState) {
        val state = property.get(value)
        collector.emit(state as RoomManageViewModel.RoomManageUiState)
    }
}
