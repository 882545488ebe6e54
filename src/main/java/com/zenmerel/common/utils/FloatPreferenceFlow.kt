/*
 * Turns a stream of preference snapshots into a flow of one float entry's values.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {

    /**
     * Emits again on every snapshot, even when only other keys changed, and a missing key gives
     * 0f.
     */
    override suspend fun collect(collector: FlowCollector<Float>) =
        flow.collect { preferences ->
            collector.emit(preferences[PreferencesKeys.floatKey(key)] ?: 0f)
        }
}
