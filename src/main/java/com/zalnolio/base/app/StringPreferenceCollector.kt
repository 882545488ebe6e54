/*
 * Reads one string key from each Preferences snapshot and passes the value to the wrapped
 * collector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector<in T>(
    private val collector: FlowCollector<T>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A missing key yields "", so downstream never receives null.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit((value[stringPreferencesKey(key)] ?: "") as T)
}
