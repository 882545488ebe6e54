/*
 * Exposes an untyped source flow as Booleans; every collect call subscribes to the source again
 * through a new AsyncDataBooleanCollector.
 */
package com.zalnolio.home.presentation.page.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AsyncDataBooleanFlow(
    private val source: Flow<Any>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AsyncDataBooleanCollector(collector, key))
    }
}
