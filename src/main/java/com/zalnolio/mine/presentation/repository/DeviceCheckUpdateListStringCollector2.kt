/*
 * Turns each DataStore Preferences snapshot into one String for the wrapped collector, read under
 * the given key name.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListStringCollector2(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits an empty string instead of being skipped, so every snapshot yields
        // exactly one value.
        collector.emit(value[PreferencesKeys.stringKey(key)] ?: "")
    }
}
