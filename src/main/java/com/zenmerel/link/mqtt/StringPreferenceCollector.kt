/*
 * Maps each Preferences snapshot to the string under one key and forwards it to the wrapped
 * collector.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class StringPreferenceCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string.
        val result = value[stringPreferencesKey(key)] ?: ""
        collector.emit(result)
    }
}
