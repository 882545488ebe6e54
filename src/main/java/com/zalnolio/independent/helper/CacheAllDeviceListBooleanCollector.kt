/*
 * Reduces each Preferences snapshot to the Boolean under key and forwards it downstream, one
 * emission per snapshot, with no filtering of repeats.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits false, the same as a stored false.
        collector.emit(value[booleanPreferencesKey(key)] ?: false)
    }
}
