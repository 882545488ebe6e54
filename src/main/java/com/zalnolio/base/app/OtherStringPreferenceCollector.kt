/*
 * Reads one string key from each Preferences snapshot and passes the value to the wrapped
 * collector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class OtherStringPreferenceCollector<in T>(
    private val collector: FlowCollector<T>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * A missing key yields "", which looks the same as a stored empty value.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit((value[stringPreferencesKey(key)] ?: "") as T)
}
