/*
 * Sits between a preferences flow and a double collector, and forwards one double per snapshot.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds the typed key from the name on each emission.
 */
class RegexDoubleFlow10Collector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        emit(collector, value)
    }

    // Emits the stored double for key, or 0.0 when it is missing.
    private suspend fun emit(
        collector: FlowCollector<Double>,
        value: Preferences
    ) {
        // A stored 0.0 and a missing key both emit 0.0, so downstream cannot tell them apart.
        collector.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
