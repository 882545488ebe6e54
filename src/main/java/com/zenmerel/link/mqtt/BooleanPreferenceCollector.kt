/*
 * Adapts a Preferences stream into Boolean values by reading one boolean key from each snapshot
 * and forwarding it downstream.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields false.
        val result = value[booleanPreferencesKey(key)] ?: false
        collector.emit(result)
    }
}
