/*
 * Forwards each page state downstream as the value of one property, and suspends until the
 * downstream collector has handled it, so upstream waits on the consumer.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

class PropertyMappingCollector(
    private val collector: FlowCollector<UpdatePasswordUiState>,
    private val property: KProperty1<UpdatePasswordState, UpdatePasswordUiState>
) : FlowCollector<UpdatePasswordState> {
    override suspend fun emit(value: UpdatePasswordState) {
        collector.emit(property.get(value))
    }
}
