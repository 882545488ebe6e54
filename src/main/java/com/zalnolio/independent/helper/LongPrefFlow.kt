/*
 * Adapts a Preferences flow into a flow of one long entry by wrapping each downstream collector.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Values are not deduplicated, so identical longs can be emitted in a row.
        flow.collect(LongPrefCollector(collector, key))
    }
}
