/*
 * Turns each preferences snapshot into a single string, read under the given key, and passes it to
 * a downstream collector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RoomNamePreferenceCollector(private val collector: FlowCollector<String>, private val key: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without the key emits an empty string, never null.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
