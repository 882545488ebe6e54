/*
 * Turns each Preferences snapshot into the double stored under one key, for use by DoublePrefFlow.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key emits 0.0, so a stored zero and a missing entry look the same.
        collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
    }
}
