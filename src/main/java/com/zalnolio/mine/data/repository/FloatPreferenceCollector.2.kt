package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector<T>(
    private val collector: FlowCollector<Float>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unset key emits 0f, the same as a stored zero; a non-Preferences value throws
        // ClassCastException.
        collector.emit(
            (value as Preferences)[floatPreferencesKey(key)] ?: 0f,
        )
    }
}
