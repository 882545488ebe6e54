/*
 * Wraps a downstream Long collector so it can take untyped upstream items, reading one DataStore
 * long preference from each item.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.PreferencesKeys

class LongPreferenceFlow2Collector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Long>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The upstream must emit Preferences; any other item makes this cast throw, and the
        // exception ends the collection.
        val preferences = value as androidx.datastore.preferences.core.Preferences
        // A missing key gives 0L, so downstream cannot tell an absent entry from a stored zero.
        collector.emit(preferences[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
