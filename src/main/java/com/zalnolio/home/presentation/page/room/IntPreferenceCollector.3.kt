package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(private val collector: FlowCollector<Int>, private val key: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0, so an unset value matches a stored zero.
        collector.emit(value[intPreferencesKey(key)] ?: 0)
    }
}
