/*
 * Emits the integer stored under key for each preferences snapshot, falling back to 0, so
 * downstream cannot tell a stored 0 from a missing key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

class AppConfigManagerInitRegexFlow22Collector(
    private val collector: FlowCollector<Int>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[intPreferencesKey(key)] ?: 0)
}
