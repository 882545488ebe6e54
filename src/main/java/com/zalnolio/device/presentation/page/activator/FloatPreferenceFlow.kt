/*
 * Turns a DataStore Preferences stream into Float values. Each collect subscribes upstream again
 * and passes every snapshot through FloatPreferenceFlowCollector.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(FloatPreferenceFlowCollector(collector, key))
    }
}
