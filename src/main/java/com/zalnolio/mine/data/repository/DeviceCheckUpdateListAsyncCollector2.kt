/*
 * For each incoming preference snapshot, emits the Long stored under the given key name
 * downstream.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListAsyncCollector2<T>(val downstream: FlowCollector<Long>, val key:String): FlowCollector<T>{

    override suspend fun emit(value: T) {
        // The value must be Preferences or the cast throws; a missing key emits 0L.
        downstream.emit((value as Preferences)[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
