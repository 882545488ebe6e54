/*
 * Converts a flow of preference snapshots into a flow of floats by handing upstream a collector
 * that reads one key and forwards the result, one float per snapshot, in upstream order.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the float stored under [key], or 0.0f when absent.
 */
class FloatPreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatPreferenceCollector(collector, key))
    }

}

class FloatPreferenceCollector(
        private val collector: FlowCollector<Float>,
        private val key: String
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key emits 0.0f, so callers cannot tell an unset value from an explicit zero;
        // each snapshot is forwarded, even if it repeats the last one.
        return collector.emit(value[floatPreferencesKey(key)] ?: 0.0f)
    }

}
