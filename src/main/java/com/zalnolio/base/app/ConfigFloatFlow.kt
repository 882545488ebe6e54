/*
 * Emits the Float stored under key for each upstream Preferences snapshot, or 0f when the key is
 * absent.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {
    /**
     * Nothing is emitted until upstream produces its first snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect { prefs ->
            collector.emit(prefs[floatPreferencesKey(key)] ?: 0f)
        }
    }
}
