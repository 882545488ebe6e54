/*
 * Presents one string key of a Preferences flow as a Flow<String>, wrapping each downstream
 * collector in a DefaultStringPreferenceCollector on collection.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class DefaultStringPreferenceFlow(
    private val flow: Flow<Preferences>, private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(DefaultStringPreferenceCollector(collector, key))
    }
}
