/*
 * Adapts a flow of preference snapshots into a flow of doubles: collect wraps the downstream
 * collector, and each snapshot is read and forwarded at once, so equal values are emitted again.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the double stored under [key], or 0.0 when absent.
 */
class DoublePreferenceFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DoublePreferenceCollector(collector, key))
    }

}

class DoublePreferenceCollector(
        private val collector: FlowCollector<Double>,
        private val key: String
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The key is rebuilt from the same name for every snapshot; a missing entry falls back to
        // 0.0, which looks the same as a stored zero.
        return collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
    }

}
