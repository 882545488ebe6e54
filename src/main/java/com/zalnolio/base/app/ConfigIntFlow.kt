/*
 * Emits the Int stored under key for each upstream Preferences snapshot, or 0 when the key is
 * absent.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigIntFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // For example, a snapshot without the key followed by one holding 5 yields 0, then 5.
        upstream.collect { prefs ->
            collector.emit(prefs[intPreferencesKey(key)] ?: 0)
        }
    }
}
