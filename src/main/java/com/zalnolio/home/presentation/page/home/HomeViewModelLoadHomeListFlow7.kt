package com.zalnolio.home.presentation.page.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted preferences snapshot to the string stored under [key].
 */
class HomeViewModelLoadHomeListFlow7(
    private val flow: Flow<Any?>,
    private val key: String
) : Flow<String> {
    /**
     * Cold flow: every collect re-collects the upstream and emits the string stored under key.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(HomeViewModelLoadHomeListFlow7Collector(collector, key))
    }
}
