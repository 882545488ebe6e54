/*
 * Turns a stream of preference snapshots into a flow of one long entry's values.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {

    /**
     * Builds the typed key from its name on each snapshot and emits 0L when no long is stored
     * under it.
     */
    override suspend fun collect(collector: FlowCollector<Long>) =
        flow.collect { preferences ->
            collector.emit(preferences[PreferencesKeys.longKey(key)] ?: 0L)
        }
}
