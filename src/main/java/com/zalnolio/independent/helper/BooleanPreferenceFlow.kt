/*
 * Turns a stream of preference snapshots into a stream of booleans by wrapping the downstream
 * collector. Each upstream snapshot yields exactly one emitted value, and repeated values are not
 * filtered out.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to whether the boolean stored under [key] is true.
 */
class BooleanPreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPreferenceCollector(collector, key))
    }

}

class BooleanPreferenceCollector(
        private val collector: FlowCollector<Boolean>,
        private val key: String
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The lookup yields a nullable Boolean, so comparing with true makes both a missing key
        // and a stored false emit false.
        return collector.emit(
            value[booleanPreferencesKey(key)] == true
        )
    }

}
