/*
 * Maps each Preferences snapshot to one Boolean, read under a single key name.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * 仅当指定键的值为 true 时发出 true，否则发出 false。
 */
class DeviceAutoUpdateBooleanCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not Preferences throws ClassCastException. An absent key gives null, and
        // null == true is false, so an empty snapshot emits false.
        collector.emit((value as Preferences)[PreferencesKeys.booleanKey(key)] == true)
    }
}
