/*
 * Passes the Long stored under the given key downstream, once for each preference snapshot it
 * receives.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class AppConfigManagerInitRegexAsyncData2Collector(private val collector: FlowCollector<Long>,
        private val key: String) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        // A missing key yields 0L, so an absent entry and a stored zero look identical downstream.
        val v = (value[(PreferencesKeys.longKey(key))] ?: 0L)
        collector.emit(v)
    }
}
