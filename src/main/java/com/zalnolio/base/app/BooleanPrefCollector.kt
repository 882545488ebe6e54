/*
 * Maps each preferences snapshot to the boolean stored under one key, emitting false when the key
 * is absent.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefCollector(private val collector: FlowCollector<Boolean>, private val key: String): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing entry and a stored false reach the downstream collector identically.
        collector.emit(value[booleanPreferencesKey(key)] ?: false)
    }

}
