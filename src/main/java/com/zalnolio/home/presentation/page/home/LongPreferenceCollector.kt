package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Emits the long stored under key, or 0 when it is missing.
class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A stored 0 and a missing key emit alike; every snapshot emits, changed or not.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[longPreferencesKey(key)] ?: 0L)
    }
}
