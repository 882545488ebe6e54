/*
 * Turns a stream of preference snapshots into a flow of one double entry's values.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {

    /**
     * Emits once per snapshot, and a missing key gives 0.0, so a missing key and a stored zero
     * look the same downstream.
     */
    override suspend fun collect(collector: FlowCollector<Double>) =
        flow.collect { preferences ->
            collector.emit(preferences[PreferencesKeys.doubleKey(key)] ?: 0.0)
        }
}
