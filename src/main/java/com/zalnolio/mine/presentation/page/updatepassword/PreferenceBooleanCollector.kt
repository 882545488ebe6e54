/*
 * Turns each DataStore preferences snapshot into one Boolean for a single key and passes it
 * downstream.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceBooleanCollector(private val collector: FlowCollector<Boolean>, private val key: String) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key and a stored false both give false, so downstream cannot tell them apart.
        collector.emit(value[booleanPreferencesKey(key)] == true)
    }
}
