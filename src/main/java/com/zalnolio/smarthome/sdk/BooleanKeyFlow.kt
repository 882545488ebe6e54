/*
 * Narrows a Preferences flow to one Boolean key, mapping each snapshot through
 * BooleanKeyFlowCollector.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic Flow for Boolean values from Preferences.
 */
class BooleanKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every source snapshot yields one value, with repeats included when only other keys
        // changed.
        source.collect(BooleanKeyFlowCollector(collector, key))
    }
}
