package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

// Emits the string stored under key; a missing value becomes an empty string.
class StringPrefCollectorA<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked: any upstream value that is not Preferences throws
        // ClassCastException here.
        val prefs = value as Preferences
        // A stored empty string and an absent key both emit "", so callers cannot distinguish
        // them.
        collector.emit(prefs[PreferencesKeys.stringKey(key)].orEmpty())
    }
}
