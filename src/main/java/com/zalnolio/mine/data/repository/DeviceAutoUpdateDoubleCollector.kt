/*
 * Reads a Double under one key name from each Preferences snapshot and passes it downstream.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取指定键的 Double 值并发出，键不存在时发出 0.0。
 */
class DeviceAutoUpdateDoubleCollector<T>(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An absent key falls back to 0.0, so a stored 0.0 and a missing entry look the same
        // downstream.
        collector.emit((value as Preferences)[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
