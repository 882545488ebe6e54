/*
 * Adapts a Preferences flow into a flow of one double entry by wrapping each downstream collector.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Values are not deduplicated, so identical doubles can be emitted in a row.
        flow.collect(DoublePrefCollector(collector, key))
    }
}
