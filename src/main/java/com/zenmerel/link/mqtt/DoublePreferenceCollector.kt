/*
 * Turns each Preferences snapshot into the Double stored under one key and passes it to the
 * wrapped collector.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

internal class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits 0.0.
        val result = value[doublePreferencesKey(key)] ?: 0.0
        collector.emit(result)
    }
}
