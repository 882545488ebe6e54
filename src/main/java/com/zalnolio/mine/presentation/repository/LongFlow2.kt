/*
 * Wraps a Preferences flow so that collecting it yields the Long stored under key, once per
 * snapshot.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongFlow2(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Collection suspends until upstream completes; each snapshot passes through
        // LongFlow2Collector.
        upstream.collect(LongFlow2Collector(collector, key))
    }
}
