/*
 * Wraps a source flow and re-emits each of its values as a Long, read under key by
 * InitRegexFlowCollector.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitRegexFlow<T>(
    private val flow: Flow<T>,
    private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(InitRegexFlowCollector(collector, key))
    }
}
