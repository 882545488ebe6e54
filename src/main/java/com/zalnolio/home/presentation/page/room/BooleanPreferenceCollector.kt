/*
 * Turns each DataStore Preferences snapshot into one Boolean for a single key, so a preferences
 * stream becomes a stream of flags.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FirstBooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key reads as null, and == true turns that into false, so every snapshot still
        // emits.
        collector.emit(value = value[booleanPreferencesKey(key)] == true)
    }
}
