/*
 * For each preferences snapshot, emits the long stored under key, or 0L when absent, so a stored
 * zero and a missing entry arrive identically.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

class AppConfigManagerInitRegexFlow23Collector(
    private val collector: FlowCollector<Long>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[longPreferencesKey(key)] ?: 0L)
}
