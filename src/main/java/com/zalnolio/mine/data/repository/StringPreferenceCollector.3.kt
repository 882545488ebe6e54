package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPreferenceCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<String>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string, so absence and a stored empty value look alike.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
