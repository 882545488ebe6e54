/*
 * Turns an untyped flow into a string flow by reading one string preference out of each upstream
 * value.
 */
package com.zalnolio.home.presentation.page.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragmentInitDataAsyncFlow7(
    private val flow: Flow<Any>,
    private val key: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects the source anew through a fresh wrapping collector.
        flow.collect(HomeFragmentInitDataAsyncFlow7Collector(collector, key))
    }
}
