/*
 * A cold flow adapter. Each collect subscribes to the source flow and emits the property value of
 * every state one for one, without filtering or deduplication.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class HomeDeviceUiStateFlow constructor(
    private val flow: Flow<HomeDeviceState>,
    private val property: KProperty1<HomeDeviceState, HomeDeviceUiState>
) : Flow<HomeDeviceUiState> {
    override suspend fun collect(collector: FlowCollector<HomeDeviceUiState>) {
        flow.collect {
            collector.emit(property.get(it))
        }
    }
}
