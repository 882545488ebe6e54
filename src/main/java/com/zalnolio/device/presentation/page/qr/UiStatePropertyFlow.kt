package com.zalnolio.device.presentation.page.qr

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the given property of every value of the source flow.
class UiStatePropertyFlow<T>(
    private val flow: Flow<T>,
    private val property: KProperty1<T, AddDeviceGuideUIState>
) : Flow<AddDeviceGuideUIState> {

    /**
     * Every call to collect starts its own collection of the source flow.
     */
    override suspend fun collect(collector: FlowCollector<AddDeviceGuideUIState>) {
        this.flow.collect(UiStatePropertyCollector(collector, this.property))
    }
}
