/*
 * Reads a String under one key name from each Preferences snapshot and passes it downstream.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取指定键的 String 值并发出，键不存在时发出空字符串。
 */
class DeviceAutoUpdateStringCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An absent key and a stored empty string emit the same value, so downstream cannot tell
        // them apart.
        collector.emit((value as Preferences)[PreferencesKeys.stringKey(key)] ?: "")
    }
}
