/*
 * Same mapping as StringPrefFlow, routed through StringPrefFlowCollector2; an unset key likewise
 * yields an empty string.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow2(private val source: Flow<Preferences>, private val key: String) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringPrefFlowCollector2(collector, key))
    }

}
