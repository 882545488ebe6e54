package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class FloatKeyCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key yields 0.0F, and a value is emitted even when it has not changed.
        val temp = value[PreferencesKeys.floatKey(key)] ?: 0.0F
        collector.emit(temp)
    }
}
