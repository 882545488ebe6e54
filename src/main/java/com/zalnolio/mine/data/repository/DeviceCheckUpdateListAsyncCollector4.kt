/*
 * For each incoming preference snapshot, emits the Float stored under the given key name
 * downstream.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListAsyncCollector4<T>(val downstream: FlowCollector<Float>, val key:String): FlowCollector<T>{

    override suspend fun emit(value: T) {
        // The value must be Preferences or the cast throws; a missing key emits 0.0f.
        downstream.emit((value as Preferences)[PreferencesKeys.floatKey(key)] ?: 0.0f)
    }
}
