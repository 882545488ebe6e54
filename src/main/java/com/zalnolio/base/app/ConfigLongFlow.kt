/*
 * Emits the Long stored under key for each upstream Preferences snapshot, or 0L when the key is
 * absent.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigLongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // The typed key is rebuilt from the name string for every snapshot.
        upstream.collect { prefs ->
            collector.emit(prefs[longPreferencesKey(key)] ?: 0L)
        }
    }
}
