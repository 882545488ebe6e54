package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/** Emits the string stored under [key], or an empty string when it is absent. */
class PreferenceStringCollectorAlt(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A stored empty string and an absent key look the same downstream, both arriving as
        // empty.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
