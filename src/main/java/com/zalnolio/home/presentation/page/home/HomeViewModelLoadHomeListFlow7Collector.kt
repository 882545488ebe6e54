/*
 * Casts each upstream value to DataStore Preferences and re-emits the string stored under key, or
 * an empty string when no value is stored.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelLoadHomeListFlow7Collector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        // Any upstream value that is not Preferences makes this cast throw ClassCastException.
        val preferences = value as Preferences
        collector.emit(preferences[stringPreferencesKey(key)] ?: "")
    }
}
