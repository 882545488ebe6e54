/*
 * Turns a preferences flow into a flow of the string stored under key, via
 * SecondStringPreferenceCollector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondStringPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call runs its own upstream collection.
        upstream.collect(SecondStringPreferenceCollector(collector, key))
    }
}
