/*
 * Forwards the string stored under one key from each preferences snapshot downstream, with the
 * same behaviour as StringPreferenceCollector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollectorB(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields an empty string.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
