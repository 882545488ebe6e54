/*
 * Exposes a preferences flow as a Float flow by routing it through the key-reading collector.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlFloatPrefFlow(
    private val prefFlow: Flow<Preferences>,
    private val key: String
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // Nothing is read until collect runs, and each call wraps the caller's collector in a new
        // one.
        prefFlow.collect(ServerUrlFloatPrefCollector(collector, key))
    }
}
