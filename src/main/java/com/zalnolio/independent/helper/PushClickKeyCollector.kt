/*
 * Adapts a collector of Preferences so that it emits one Int setting, read under the given key,
 * with 0 when the key is missing.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class PushClickKeyCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey(key)] ?: 0)
    }

}
