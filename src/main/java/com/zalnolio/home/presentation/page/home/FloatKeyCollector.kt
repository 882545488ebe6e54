/*
 * Turns each DataStore Preferences snapshot into the Float stored under one key name and passes it
 * downstream.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

internal class FloatKeyCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Float>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0f, so a stored zero and no value look the same downstream.
        downstream.emit(value[PreferencesKeys.floatKey(key)] ?: 0f)
    }
}
