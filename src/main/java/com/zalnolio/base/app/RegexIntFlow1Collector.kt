/*
 * Forwards one int per preference snapshot to the wrapped collector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class RegexIntFlow1Collector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        emit(collector, value)
    }

    // Emits the stored int for key, or 0 when it is missing.
    private suspend fun emit(collector: FlowCollector<Int>, value: Preferences) {
        // A missing key and a stored 0 both emit 0, so the two cases look the same downstream.
        collector.emit(value[PreferencesKeys.intKey(key)] ?: 0)
    }
}
