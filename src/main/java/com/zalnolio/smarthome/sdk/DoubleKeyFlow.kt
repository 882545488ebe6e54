/*
 * Narrows a Preferences flow to one Double key, mapping each snapshot through
 * DoubleKeyFlowCollector.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic Flow for Double values from Preferences.
 */
class DoubleKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Every source snapshot yields one value, with repeats included when only other keys
        // changed.
        source.collect(DoubleKeyFlowCollector(collector, key))
    }
}
