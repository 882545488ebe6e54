/*
 * Turns each upstream item into the string preference stored under key, emitting one value for
 * each upstream emission.
 */
package com.zalnolio.mine.presentation.page.userinfo

import kotlinx.coroutines.flow.Flow

class StringPreferenceFlow14(
    private val upstream: Flow<*>,
    private val key: String,
) : Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        // Each collect call builds a new collector, so separate collections share no state.
        upstream.collect(StringPreferenceFlow14Collector(collector, key))
    }
}
