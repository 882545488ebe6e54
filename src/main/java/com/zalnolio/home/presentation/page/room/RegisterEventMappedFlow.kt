/*
 * A flow that maps each upstream room-manage state to its UI-state part. Each collect call
 * collects the upstream again, wrapped in a RegisterEventCollector2.
 */
package com.zalnolio.home.presentation.page.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

internal class RegisterEventMappedFlow(
    private val flow: Flow<RoomManageViewModel.RoomManageState>,
    private val property: KProperty1<Any?, *>,
) : Flow<RoomManageViewModel.RoomManageUiState> {
    override suspend fun collect(collector: FlowCollector<RoomManageViewModel.RoomManageUiState>) {
        flow.collect(RegisterEventCollector2(collector, property))
    }
}
