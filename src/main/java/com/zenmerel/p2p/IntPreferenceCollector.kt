/*
 * Adapts a Preferences flow to an Int flow by reading the key as an int preference, emitting 0
 * when it is unset.
 */
package com.zenmerel.p2p

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

private class IntPreferenceCollector(
    private val collector: FlowCollector<Int>, private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val itype = value[intPreferencesKey(key)]
        collector.emit(itype ?: 0)
    }
}
