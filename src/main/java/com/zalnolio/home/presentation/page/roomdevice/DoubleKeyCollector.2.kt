package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class DoubleKeyCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Defaults to 0.0 when key is absent, so it cannot be told from a stored 0.0.
        val temp = value[PreferencesKeys.doubleKey(key)] ?: 0.0
        collector.emit(temp)
    }
}
