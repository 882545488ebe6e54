/*
 * Turns a Preferences flow into a Double flow, with one emission for each upstream snapshot.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    /**
     * Upstream errors and cancellation reach the caller unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Double>) =
        flow.collect(DoublePreferenceCollector(collector, key))
}
