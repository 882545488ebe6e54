/*
 * Exposes a preferences flow as a Double flow by routing it through the key-reading collector.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlDoublePrefFlow(
    private val prefFlow: Flow<Preferences>,
    private val key: String
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        // Nothing is read until collect runs, and each call wraps the caller's collector in a new
        // one.
        prefFlow.collect(ServerUrlDoublePrefCollector(collector, key))
    }
}
