/*
 * Wraps a downstream String collector so it can take untyped upstream items, reading one DataStore
 * string preference from each item.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.PreferencesKeys

class StringPreferenceFlow14Collector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<String>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The upstream must emit Preferences; any other item makes this cast throw, and the
        // exception ends the collection.
        val preferences = value as androidx.datastore.preferences.core.Preferences
        // A missing key gives an empty string, which downstream cannot tell apart from a stored
        // empty value.
        collector.emit(preferences[PreferencesKeys.stringKey(key)] ?: "")
    }
}
