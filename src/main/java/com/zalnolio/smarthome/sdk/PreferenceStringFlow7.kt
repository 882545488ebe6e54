/*
 * Wraps a Preferences flow as a String flow, re-collecting the source per collector and mapping
 * each snapshot through PreferenceStringCollector7.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlow7(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(PreferenceStringCollector7(collector, key))
    }
}
