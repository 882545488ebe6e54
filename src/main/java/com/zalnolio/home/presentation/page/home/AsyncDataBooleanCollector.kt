/*
 * Turns each value from the source, which must be a DataStore Preferences snapshot, into the
 * Boolean stored under the given key and passes it downstream.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AsyncDataBooleanCollector<T : Any>(
    private val downstream: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not Preferences throws ClassCastException here and ends the
        // collection.
        val preferences = value as Preferences
        // A missing key gives false, just as a stored false does.
        downstream.emit(preferences[PreferencesKeys.booleanKey(key)] == true)
    }
}
