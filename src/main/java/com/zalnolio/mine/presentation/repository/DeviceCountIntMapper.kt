package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DeviceCountIntMapper<T>(
    private val collector: FlowCollector<Int>,
    private val key: String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if upstream emits anything but Preferences.
        // An absent key yields 0, the same as a stored zero.
        collector.emit((value as Preferences)[intPreferencesKey(key)] ?: 0)
    }
}
