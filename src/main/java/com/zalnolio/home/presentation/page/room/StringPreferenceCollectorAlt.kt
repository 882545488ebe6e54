/*
 * Maps each Preferences snapshot to the string stored under a string key built from the given
 * name, then passes it to the wrapped collector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollectorAlt(private val downstream: FlowCollector<String>, private val key: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val result = value[PreferencesKeys.stringKey(key)]
        // A missing key gives an empty string, so the downstream collector never receives null.
        downstream.emit(result ?: "")
    }
}
