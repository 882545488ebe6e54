/*
 * Reads the AddDeviceGuideUIState from each upstream value through the given property and emits it
 * to the wrapped collector.
 */
package com.zalnolio.device.presentation.page.qr

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.FlowCollector

class UiStatePropertyCollector<T>(
    private val collector: FlowCollector<AddDeviceGuideUIState>,
    private val property: KProperty1<T, AddDeviceGuideUIState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        this.collector.emit(this.property.get(value))
    }
}
