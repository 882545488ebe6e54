/*
 * Gives the same string view of a preferences flow as StringPreferenceFlow, but delivers values
 * through StringPreferenceCollectorB.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlowB(private val upstream: Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringPreferenceCollectorB(collector, key))
    }
}
