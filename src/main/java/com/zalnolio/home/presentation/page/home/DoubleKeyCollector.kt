/*
 * Turns each DataStore Preferences snapshot into the Double stored under one key name and passes
 * it downstream.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

internal class DoubleKeyCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Double>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0, so a stored zero and no value look the same downstream.
        downstream.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
