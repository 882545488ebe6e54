/*
 * Exposes one boolean preference as a flow, emitting false for each snapshot lacking the key.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(private val source: Flow<Preferences>, private val key: String) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect call subscribes to source anew, so nothing is cached between collectors.
        source.collect(BooleanPrefFlowCollector(collector, key))
    }

}
