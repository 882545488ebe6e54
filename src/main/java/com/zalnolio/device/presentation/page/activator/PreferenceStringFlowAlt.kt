/*
 * Maps each Preferences snapshot from the source flow to the string under key, or an empty string
 * when absent; nothing is read until collected.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlowAlt(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(PreferenceStringCollectorAlt(collector, key))
    }
}
