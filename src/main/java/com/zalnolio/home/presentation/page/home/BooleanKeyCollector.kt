/*
 * Turns each DataStore Preferences snapshot into the Boolean stored under one key name and passes
 * it downstream, one emit per snapshot.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

internal class BooleanKeyCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key and a stored false both emit false.
        downstream.emit(value[PreferencesKeys.booleanKey(key)] == true)
    }
}
