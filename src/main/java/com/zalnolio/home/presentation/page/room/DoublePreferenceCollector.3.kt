package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(private val downstream: FlowCollector<Double>, private val key: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0; each upstream update emits, even if unchanged.
        downstream.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
