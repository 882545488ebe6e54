package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

class LongPreferenceCollector (
    private val collector: kotlinx.coroutines.flow.FlowCollector<Long>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0, so downstream cannot tell absence from a stored zero.
        collector.emit(value[longPreferencesKey(key)] ?: 0L)
    }
}
