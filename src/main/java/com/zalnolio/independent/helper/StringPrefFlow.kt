/*
 * Exposes one string preference as a flow, emitting an empty string for each snapshot lacking the
 * key.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow(private val source: Flow<Preferences>, private val key: String) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringPrefFlowCollector(collector, key))
    }

}
