package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for String keys, emitting an empty string when the key is missing.
 */
class OtherStringKeyFlowCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to an empty string, so callers never receive null here.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
