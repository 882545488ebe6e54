package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic collector for String keys.
 */
class StringKeyFlowCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string, indistinguishable from a stored empty value.
        collector.emit(value[PreferencesKeys.stringKey(key)] ?: "")
    }
}
