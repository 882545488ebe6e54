/*
 * Exposes a preferences flow as a Boolean flow by routing it through the key-reading collector.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlBooleanPrefFlow(
    private val prefFlow: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is read until collect runs, and each call builds its own collector around the
        // caller's.
        prefFlow.collect(ServerUrlBooleanPrefCollector(collector, key))
    }
}
