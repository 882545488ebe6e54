/*
 * Exposes one string preference as a flow. The wrapper collector reads the key from each snapshot
 * as it arrives and emits it downstream, with no caching or duplicate filtering between snapshots.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the string stored under [key], or "" when absent.
 */
class StringPreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringPreferenceCollector(collector, key))
    }

}

class StringPreferenceCollector(
        private val collector: FlowCollector<String>,
        private val key: String
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // When the key is absent the empty string is emitted, so an unset preference and a stored
        // empty string reach collectors as the same value.
        return collector.emit(value[stringPreferencesKey(key)] ?: "")
    }

}
