/*
 * Exposes one int key from a preferences flow as a flow of ints.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegexIntFlow1(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Collects upstream again on every collect call.
        upstream.collect(RegexIntFlow1Collector(collector, key))
    }
}
