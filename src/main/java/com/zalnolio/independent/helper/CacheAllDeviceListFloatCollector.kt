/*
 * Reduces each Preferences snapshot to the Float under key and forwards it downstream, one
 * emission per snapshot, with no filtering of repeats.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListFloatCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0f, the same as a stored 0.0f.
        collector.emit(value[floatPreferencesKey(key)] ?: 0.0f)
    }
}
