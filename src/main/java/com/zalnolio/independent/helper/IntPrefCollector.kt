/*
 * Turns each Preferences snapshot into the int stored under one key, for use by IntPrefFlow.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key emits 0, so a stored zero and a missing entry look the same.
        collector.emit(value[intPreferencesKey(key)] ?: 0)
    }
}
