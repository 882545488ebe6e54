/*
 * Exposes an untyped source flow as Floats; every collect call subscribes to the source again and
 * hands the collector and key to AsyncDataFloatCollector.
 */
package com.zalnolio.home.presentation.page.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AsyncDataFloatFlow(
    private val source: Flow<Any>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(AsyncDataFloatCollector(collector, key))
    }
}
