package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

class DoublePreferenceCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Double>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0, which looks the same as a stored 0.0 downstream.
        collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
    }
}
