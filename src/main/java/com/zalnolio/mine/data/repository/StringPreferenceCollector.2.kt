package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // orEmpty turns a missing key into an empty string, the same as an explicitly stored empty
        // value.
        collector.emit(
            (value as Preferences)[stringPreferencesKey(key)].orEmpty(),
        )
    }
}
