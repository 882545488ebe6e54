/*
 * Exposes the page state as a flow of one UpdatePasswordUiState by reading the given property from
 * each upstream value; nothing is filtered, so repeated states are emitted again.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PropertyMappedFlow(
    private val upstream: Flow<UpdatePasswordState>,
    private val property: KProperty1<UpdatePasswordState, UpdatePasswordUiState>
) : Flow<UpdatePasswordUiState> {
    override suspend fun collect(collector: FlowCollector<UpdatePasswordUiState>) {
        upstream.collect(PropertyMappingCollector(collector, property))
    }
}
