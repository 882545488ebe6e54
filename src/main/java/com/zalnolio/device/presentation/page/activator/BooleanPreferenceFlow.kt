/*
 * Turns a DataStore Preferences stream into Boolean values. Each collect subscribes to the
 * upstream flow again and passes every snapshot through BooleanPreferenceFlowCollector.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceFlowCollector(collector, key))
    }
}
