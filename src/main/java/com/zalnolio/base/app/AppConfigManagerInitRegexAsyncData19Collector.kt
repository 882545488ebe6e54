/*
 * Passes the Boolean stored under the given key downstream, once for each preference snapshot it
 * receives.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class AppConfigManagerInitRegexAsyncData19Collector(private val collector: FlowCollector<Boolean>,
        private val key: String) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        // Comparing with true maps a missing key (null) to false, so an absent entry and a stored
        // false look identical.
        val v = (value[(PreferencesKeys.booleanKey(key))] == true)
        collector.emit(v)
    }
}
