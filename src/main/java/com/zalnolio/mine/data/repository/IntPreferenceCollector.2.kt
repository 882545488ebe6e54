package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing key emits 0, the same as a stored zero; a non-Preferences value throws
        // ClassCastException.
        collector.emit(
            (value as Preferences)[intPreferencesKey(key)] ?: 0,
        )
    }
}
