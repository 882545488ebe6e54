/*
 * Reduces each Preferences snapshot to the Double under key and forwards it downstream, one
 * emission per snapshot, with no filtering of repeats.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListDoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0, the same as a stored 0.0.
        collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
    }
}
