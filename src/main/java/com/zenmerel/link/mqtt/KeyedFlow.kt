/*
 * Exposes a Preferences flow as a Flow<Any?>, handing each collection to a FloatPrefCollector
 * built from the downstream collector and key.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class KeyedFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FloatPrefCollector(collector, key))
    }
}
