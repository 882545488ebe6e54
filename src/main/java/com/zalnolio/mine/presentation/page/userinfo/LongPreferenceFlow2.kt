/*
 * Turns each upstream item into the long preference stored under key, emitting one value for each
 * upstream emission.
 */
package com.zalnolio.mine.presentation.page.userinfo

import kotlinx.coroutines.flow.Flow

class LongPreferenceFlow2(
    private val upstream: Flow<*>,
    private val key: String,
) : Flow<Long> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Long>) {
        // Each collect call builds a new collector, so separate collections share no state.
        upstream.collect(LongPreferenceFlow2Collector(collector, key))
    }
}
