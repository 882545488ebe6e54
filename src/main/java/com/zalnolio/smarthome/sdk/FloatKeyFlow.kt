/*
 * Narrows a Preferences flow to one Float key, mapping each snapshot through
 * FloatKeyFlowCollector.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic Flow for Float values from Preferences.
 */
class FloatKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Every source snapshot yields one value, with repeats included when only other keys
        // changed.
        source.collect(FloatKeyFlowCollector(collector, key))
    }
}
