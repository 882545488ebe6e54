/*
 * Reads one Int key from every Preferences snapshot and emits the value to the wrapped collector.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to 0.
        val result = value[intPreferencesKey(key)] ?: 0
        collector.emit(result)
    }
}
