/*
 * Turns each emitted Preferences snapshot into the string stored under key and passes it to the
 * wrapped collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateSecondStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot without this entry emits an empty string, so a stored empty value and an
        // absent entry look alike.
        collector.emit(value[PreferencesKeys.stringKey(key)] ?: "")
    }
}
