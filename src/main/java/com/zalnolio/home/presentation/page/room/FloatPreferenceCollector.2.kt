package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Without a stored value, 0f is emitted, the same as a stored zero.
        collector.emit(value[floatPreferencesKey(key)] ?: 0f)
    }
}
