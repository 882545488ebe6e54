/*
 * Reads one float key from each Preferences snapshot and passes the value to the wrapped
 * collector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector<in T>(
    private val collector: FlowCollector<T>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A missing key yields 0f, and the key object is rebuilt on every emission.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit((value[floatPreferencesKey(key)] ?: 0f) as T)
}
