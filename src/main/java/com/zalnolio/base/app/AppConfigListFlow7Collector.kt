package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AppConfigListFlow7Collector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        emit(collector, value)
    }

    // Emits the stored string for key, or an empty string when it is missing.
    private suspend fun emit(
        collector: FlowCollector<String>,
        value: Preferences
    ) {
        // A missing key and a stored empty string both emit an empty string, so downstream cannot
        // tell them apart.
        collector.emit(value[PreferencesKeys.stringKey(key)] ?: "")
    }
}
