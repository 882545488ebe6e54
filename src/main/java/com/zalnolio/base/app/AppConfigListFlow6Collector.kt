package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * One string goes out per upstream Preferences value, so every preferences change is forwarded
 * even when this key's value is unchanged.
 */
class AppConfigListFlow6Collector(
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
        collector.emit(value[PreferencesKeys.stringKey(key)] ?: "")
    }
}
