/*
 * Exposes a preferences flow as a String flow by routing it through the key-reading collector.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlStringPrefFlow(
    private val prefFlow: Flow<Preferences>,
    private val key: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Nothing is read until collect runs, and each call wraps the caller's collector in a new
        // one.
        prefFlow.collect(ServerUrlStringPrefCollector(collector, key))
    }
}
