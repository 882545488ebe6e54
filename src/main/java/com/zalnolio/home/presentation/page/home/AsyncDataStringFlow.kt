/*
 * Exposes an untyped source flow as Strings; every collect call subscribes to the source again
 * through a new AsyncDataStringCollector.
 */
package com.zalnolio.home.presentation.page.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AsyncDataStringFlow(
    private val source: Flow<Any>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(AsyncDataStringCollector(collector, key))
    }
}
