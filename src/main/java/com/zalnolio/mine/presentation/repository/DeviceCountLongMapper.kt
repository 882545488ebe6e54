package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DeviceCountLongMapper<T>(
    private val collector: FlowCollector<Long>,
    private val key: String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException if upstream emits anything but Preferences.
        // An absent key yields 0L, the same as a stored zero.
        collector.emit((value as Preferences)[longPreferencesKey(key)] ?: 0L)
    }
}
