package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(private val collector: FlowCollector<Long>, private val key: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0L, so an unset value matches a stored zero.
        collector.emit(value[longPreferencesKey(key)] ?: 0L)
    }
}
