/*
 * Adapts a preferences flow into an int flow: each collect runs a new upstream collection through
 * a fresh IntPrefCollector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow(private val upstream: Flow<Preferences>, private val key: String): Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntPrefCollector(collector, key))
    }

}
