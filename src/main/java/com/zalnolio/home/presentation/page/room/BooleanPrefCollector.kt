package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

// Emits the boolean stored under key; a missing value counts as false.
class BooleanPrefCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked: any upstream value that is not Preferences throws
        // ClassCastException here.
        val prefs = value as Preferences
        // Comparing with true maps a stored false and an absent key alike to false.
        collector.emit(prefs[PreferencesKeys.booleanKey(key)] == true)
    }
}
