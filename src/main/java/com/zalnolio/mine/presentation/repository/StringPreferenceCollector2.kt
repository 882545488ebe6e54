/*
 * Receives each Preferences snapshot and passes the string stored under the given key to the
 * wrapped string collector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector2(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Absent values are sent as empty strings, so the downstream collector never gets null.
        collector.emit(value[PreferencesKeys.stringKey(key)].orEmpty())
    }
}
