/*
 * Reduces each Preferences snapshot to the String under key and forwards it downstream, one
 * emission per snapshot, with no filtering of repeats.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListStringCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string, the same as a stored one.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
