/*
 * Turns a DataStore Preferences stream into Double values. Each collect subscribes upstream again
 * and passes every snapshot through DoublePreferenceFlowCollector.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePreferenceFlowCollector(collector, key))
    }
}
