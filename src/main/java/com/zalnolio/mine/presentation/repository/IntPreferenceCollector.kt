/*
 * Maps each Preferences snapshot to one Int by looking up a single key and forwarding the value
 * downstream.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields 0, so a stored zero and no value look identical.
        collector.emit(value[intPreferencesKey(key)] ?: 0)
    }
}
