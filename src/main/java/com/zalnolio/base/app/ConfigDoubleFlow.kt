/*
 * Emits the Double stored under key for each upstream Preferences snapshot, or 0.0 when it is
 * absent.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigDoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect { prefs ->
            collector.emit(prefs[doublePreferencesKey(key)] ?: 0.0)
        }
    }
}
