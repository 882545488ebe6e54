package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the double stored under key, or 0.0 when it is missing.
class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A stored 0.0 and a missing key emit alike; every snapshot emits, even when unchanged.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
    }
}
