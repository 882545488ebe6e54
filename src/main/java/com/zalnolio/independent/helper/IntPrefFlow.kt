/*
 * Adapts a Preferences flow into a flow of one int entry by wrapping each downstream collector.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Values are not deduplicated, so identical ints can be emitted in a row.
        flow.collect(IntPrefCollector(collector, key))
    }
}
