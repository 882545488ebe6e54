/*
 * Turns each Preferences snapshot from the source into the String stored under the given key and
 * passes it downstream.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AsyncDataStringCollector<T : Any>(
    private val downstream: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not Preferences throws ClassCastException here and ends the
        // collection.
        val preferences = value as Preferences
        // A missing key gives an empty string, so downstream cannot tell it apart from a stored
        // empty value.
        downstream.emit(preferences[PreferencesKeys.stringKey(key)] ?: "")
    }
}
