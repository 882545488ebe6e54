/*
 * Passes the Float stored under the given key downstream, once for each preference snapshot it
 * receives.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class AppConfigManagerInitRegexAsyncData18Collector(private val collector: FlowCollector<Float>,
        private val key: String) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        // A missing key yields 0f, so an absent entry and a stored zero look identical downstream.
        val v = (value[(PreferencesKeys.floatKey(key))] ?: 0f)
        collector.emit(v)
    }
}
