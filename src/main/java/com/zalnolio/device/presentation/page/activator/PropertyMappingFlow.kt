/*
 * Maps each ActivatorSuccessUiState from the source flow through a property returning another
 * ActivatorSuccessUiState, and forwards the result; each collect call collects the source again.
 */
package com.zalnolio.device.presentation.page.activator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kotlin.reflect.KProperty1

class PropertyMappingFlow(
    private val flow: Flow<ActivatorSuccessUiState>,
    private val property: KProperty1<ActivatorSuccessUiState, ActivatorSuccessUiState>
) : Flow<ActivatorSuccessUiState> {
    override suspend fun collect(collector: FlowCollector<ActivatorSuccessUiState>) {
        flow.collect(PropertyMappingCollector(collector, property))
    }
}
