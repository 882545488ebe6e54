package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/** Emits the string stored under [key], or an empty string when it is absent. */
class PreferenceStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key and a stored empty string both yield empty, so collectors cannot tell them
        // apart.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
