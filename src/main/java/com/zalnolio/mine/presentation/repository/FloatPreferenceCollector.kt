/*
 * Maps each Preferences snapshot to one Float by looking up a single key and forwarding the value
 * downstream.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields 0F, so a stored zero and no value look identical.
        collector.emit(value[floatPreferencesKey(key)] ?: 0F)
    }
}
