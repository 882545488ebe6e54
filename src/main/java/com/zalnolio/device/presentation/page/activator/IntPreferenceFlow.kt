/*
 * Turns a DataStore Preferences stream into Int values. Each collect subscribes upstream again and
 * passes every snapshot through IntPreferenceFlowCollector.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferenceFlowCollector(collector, key))
    }
}
