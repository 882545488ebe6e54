/*
 * Turns each upstream Preferences snapshot into the Boolean stored under key, or false when it is
 * absent.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every snapshot yields one emission, so unchanged values are emitted again.
        upstream.collect { prefs ->
            collector.emit(prefs[booleanPreferencesKey(key)] ?: false)
        }
    }
}
