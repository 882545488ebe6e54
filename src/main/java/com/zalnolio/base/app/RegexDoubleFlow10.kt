/*
 * Exposes one double key from a preferences flow as a flow of doubles.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegexDoubleFlow10(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each collect wraps the downstream collector and collects upstream again.
        upstream.collect(RegexDoubleFlow10Collector(collector, key))
    }
}
