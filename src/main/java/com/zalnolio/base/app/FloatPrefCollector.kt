/*
 * Maps each preferences snapshot to the float stored under one key, emitting 0.0f when the key is
 * absent.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefCollector(private val collector: FlowCollector<Float>, private val key: String): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset key cannot be told apart from a stored zero downstream.
        collector.emit(value[floatPreferencesKey(key)] ?: 0.0f)
    }

}
