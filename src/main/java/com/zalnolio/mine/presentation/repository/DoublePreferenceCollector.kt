/*
 * Maps each Preferences snapshot to one Double by looking up a single key and forwarding the value
 * downstream.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields 0.0, so a stored zero and no value look identical.
        collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
    }
}
