/*
 * Reads the boolean stored under one key from each preferences snapshot and forwards it to a
 * downstream collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits false, never null.
        collector.emit(value[booleanPreferencesKey(key)] == true)
    }
}
