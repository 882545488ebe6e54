/*
 * Turns a DataStore Preferences stream into Long values. Each collect subscribes upstream again
 * and passes every snapshot through LongPreferenceFlowCollector.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceFlowCollector(collector, key))
    }
}
