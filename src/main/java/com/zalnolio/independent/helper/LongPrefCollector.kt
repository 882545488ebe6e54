/*
 * Turns each Preferences snapshot into the long stored under one key, for use by LongPrefFlow.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefCollector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key emits 0L, so a stored zero and a missing entry look the same.
        collector.emit(value[longPreferencesKey(key)] ?: 0L)
    }
}
