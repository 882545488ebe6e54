package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the int stored under key, or 0 when it is missing.
class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A stored 0 and a missing key emit alike; every snapshot emits, changed or not.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey(key)] ?: 0)
    }
}
