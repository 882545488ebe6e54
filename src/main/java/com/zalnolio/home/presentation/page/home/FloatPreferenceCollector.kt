package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the float stored under key, or 0 when it is missing.
class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A stored 0 and a missing key emit alike; every snapshot emits, even when unchanged.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[floatPreferencesKey(key)] ?: 0f)
    }
}
