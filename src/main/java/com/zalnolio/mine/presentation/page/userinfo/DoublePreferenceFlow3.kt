/*
 * Turns each upstream item into the double preference stored under key, emitting one value for
 * each upstream emission.
 */
package com.zalnolio.mine.presentation.page.userinfo

import kotlinx.coroutines.flow.Flow

class DoublePreferenceFlow3(
    private val upstream: Flow<*>,
    private val key: String,
) : Flow<Double> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Double>) {
        // Each collect call builds a new collector, so separate collections share no state.
        upstream.collect(DoublePreferenceFlow3Collector(collector, key))
    }
}
