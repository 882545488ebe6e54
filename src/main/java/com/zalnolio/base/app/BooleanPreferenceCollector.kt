/*
 * Reads one boolean key from each DataStore Preferences snapshot and passes the result to the
 * wrapped collector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector<in T>(
    private val collector: FlowCollector<T>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A missing key is not equal to true, so it emits false.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit((value[booleanPreferencesKey(key)] == true) as T)
}
