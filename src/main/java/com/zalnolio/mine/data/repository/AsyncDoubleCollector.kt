/*
 * Converts each Preferences snapshot into the double stored under one key name and forwards it to
 * a downstream collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AsyncDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits 0.0, and every snapshot is forwarded even when the value did not
        // change.
        collector.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
