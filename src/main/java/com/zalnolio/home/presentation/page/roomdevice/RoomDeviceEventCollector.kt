/*
 * Lets a collector of UI states receive whole device states by passing on only the chosen property
 * of each one.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class RoomDeviceEventCollector(
    private val collector: FlowCollector<HomeDeviceUiState>,
    private val property: KProperty1<HomeDeviceState, HomeDeviceUiState>,
) : FlowCollector<HomeDeviceState> {
    override suspend fun emit(value: HomeDeviceState) {
        collector.emit(property.get(value))
    }
}
