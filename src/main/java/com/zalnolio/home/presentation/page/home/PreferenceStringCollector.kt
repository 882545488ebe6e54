/*
 * Turns each upstream value into one string by casting it to Preferences, reading the string key
 * with the given name, and emitting that value to the wrapped collector.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

/**
 * Preference<String> collector
 */
internal class PreferenceStringCollector<T>(
    private val collector: FlowCollector<String>,
    private val name: String
) : FlowCollector<T> {

    /**
     * Each value must be a Preferences, or the cast throws ClassCastException; a missing key emits
     * "".
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as Preferences)[PreferencesKeys.stringKey(name)] ?: ""
        )
    }

}
