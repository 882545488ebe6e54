/*
 * Turns a Preferences flow into a String flow through OtherStringPreferenceCollector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtherStringPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    /**
     * Each collect call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(OtherStringPreferenceCollector(collector, key))
}
