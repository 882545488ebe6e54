package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits the empty string, so it cannot be told apart from a stored empty
        // value.
        collector.emit(value[PreferencesKeys.stringKey(key)] ?: "")
    }
}
