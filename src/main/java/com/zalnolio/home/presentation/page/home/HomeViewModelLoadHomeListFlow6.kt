package com.zalnolio.home.presentation.page.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted preferences snapshot to the string stored under [key].
 */
class HomeViewModelLoadHomeListFlow6(
    private val flow: Flow<Any?>,
    private val key: String
) : Flow<String> {
    /**
     * Cold flow: each collect starts a fresh collection of the upstream, which reads the value
     * under key.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(HomeViewModelLoadHomeListFlow6Collector(collector, key))
    }
}
