/*
 * Reads one double key from each Preferences snapshot and passes the value to the wrapped
 * collector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector<in T>(
    private val collector: FlowCollector<T>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A missing key yields 0.0, so downstream never receives null.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit((value[doublePreferencesKey(key)] ?: 0.0) as T)
}
