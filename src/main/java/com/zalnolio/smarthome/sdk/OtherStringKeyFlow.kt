/*
 * Narrows a Preferences flow to one String key, and OtherStringKeyFlowCollector supplies a default
 * when the key is absent.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtherStringKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect starts a fresh collection of source, yielding one value per snapshot.
        source.collect(OtherStringKeyFlowCollector(collector, key))
    }
}
