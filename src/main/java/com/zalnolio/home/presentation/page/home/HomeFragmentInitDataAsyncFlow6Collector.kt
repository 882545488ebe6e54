/*
 * Converts each upstream value, which must be a DataStore Preferences snapshot, into the string
 * stored under key and passes it downstream.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragmentInitDataAsyncFlow6Collector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences makes the cast throw; an absent key emits an empty
        // string instead of null.
        collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: "")
    }
}
