/*
 * Presents a device-state flow as a UI-state flow; each collect collects the source anew and maps
 * every value through the given property.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class RoomDeviceEventFlow(
    private val flow: Flow<HomeDeviceState>,
    private val property: KProperty1<HomeDeviceState, HomeDeviceUiState>,
) : Flow<HomeDeviceUiState> {
    override suspend fun collect(collector: FlowCollector<HomeDeviceUiState>) {
        flow.collect(RoomDeviceEventCollector(collector, property))
    }
}
