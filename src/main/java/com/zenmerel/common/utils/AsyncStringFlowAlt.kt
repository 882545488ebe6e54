/*
 * Builds a string flow from a preferences flow by collecting upstream through
 * AsyncStringCollectorAlt.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AsyncStringFlowAlt(private val upstream: Flow<Preferences>,
                      private val key: String,
) : Flow<String> {
    /**
     * Each call to collect starts its own collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(AsyncStringCollectorAlt(collector, key))
}
