package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

class FloatPreferenceCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Float>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0f, which cannot be told apart from a stored zero.
        collector.emit(value[floatPreferencesKey(key)] ?: 0f)
    }
}
