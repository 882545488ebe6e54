/*
 * Maps each preferences snapshot to the int stored under one key, emitting 0 when the key is
 * unset.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefCollector(private val collector: FlowCollector<Int>, private val key: String): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset key and a stored 0 look the same downstream.
        collector.emit(value[intPreferencesKey(key)] ?: 0)
    }

}
