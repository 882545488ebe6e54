package com.zalnolio.device.presentation.page.activator

import kotlinx.coroutines.flow.FlowCollector

import kotlin.reflect.KProperty1

/** Forwards the value of [property] read from each emitted state. */
class PropertyMappingCollector(
    private val collector: FlowCollector<ActivatorSuccessUiState>,
    private val property: KProperty1<ActivatorSuccessUiState, ActivatorSuccessUiState>
) : FlowCollector<ActivatorSuccessUiState> {
    override suspend fun emit(value: ActivatorSuccessUiState) {
        // Downstream sees only the property's value, never the outer state it was read from.
        collector.emit(property.get(value))
    }
}
