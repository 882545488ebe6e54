/*
 * Reads one Long key from every Preferences snapshot and emits the value to the wrapped collector.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to 0L.
        val result = value[longPreferencesKey(key)] ?: 0L
        collector.emit(result)
    }
}
