/*
 * Reads one long out of every preference snapshot in an upstream flow. Collecting this flow
 * collects upstream through a wrapper, so its timing, completion and cancellation follow upstream
 * directly.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the long stored under [key], or 0 when absent.
 */
class LongPreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LongPreferenceCollector(collector, key))
    }

}

class LongPreferenceCollector(
        private val collector: FlowCollector<Long>,
        private val key: String
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key maps to 0L, for example an empty snapshot emits 0. The downstream emit
        // suspends, so a slow collector holds back further snapshots.
        return collector.emit(value[longPreferencesKey(key)] ?: 0L)
    }

}
