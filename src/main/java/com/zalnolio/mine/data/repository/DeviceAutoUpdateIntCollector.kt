/*
 * Turns each emitted Preferences snapshot into the int stored under key and passes it to the
 * wrapped collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateIntCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without this entry emits 0, so downstream sees a stored zero and an absent
        // entry alike.
        collector.emit(value[PreferencesKeys.intKey(key)] ?: 0)
    }
}
