/*
 * Maps each DataStore Preferences snapshot to the string stored under one key and passes it
 * downstream.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string instead of null.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
