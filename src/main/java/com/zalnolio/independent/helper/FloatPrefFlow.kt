/*
 * Adapts a Preferences flow into a flow of one float entry by wrapping each downstream collector.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Values are not deduplicated, so identical floats can be emitted in a row.
        flow.collect(FloatPrefCollector(collector, key))
    }
}
