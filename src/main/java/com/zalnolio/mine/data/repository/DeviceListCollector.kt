/*
 * Maps each Preferences value received from a flow to the int stored under key and forwards that
 * int to the wrapped Int collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DeviceListCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String
):FlowCollector<T>{
    override suspend fun emit(value: T) {
        // Emitted values must be Preferences; any other T fails this cast.
        val deviceId = (value as Preferences)[intPreferencesKey(key)]
        // A missing key is forwarded as 0.
        collector.emit(deviceId?:0)
    }
}
