/*
 * Narrows a Preferences flow to one String key, mapping each snapshot through
 * StringKeyFlowCollector.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic Flow for String values from Preferences.
 */
class StringKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect starts a fresh collection of source, and StringKeyFlowCollector decides how
        // a missing key reads.
        source.collect(StringKeyFlowCollector(collector, key))
    }
}
