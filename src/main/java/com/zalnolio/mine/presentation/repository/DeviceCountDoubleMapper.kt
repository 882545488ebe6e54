package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DeviceCountDoubleMapper<T>(
    private val collector: FlowCollector<Double>,
    private val key: String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if upstream emits anything but Preferences.
        // An absent key yields 0.0, the same as a stored zero.
        collector.emit((value as Preferences)[doublePreferencesKey(key)] ?: 0.0)
    }
}
