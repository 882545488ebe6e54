/*
 * Turns each DataStore Preferences snapshot into one Boolean for the wrapped collector, read under
 * the given key name.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits false instead of being skipped, so every snapshot yields exactly one
        // value downstream.
        collector.emit(value[PreferencesKeys.booleanKey(key)] ?: false)
    }
}
