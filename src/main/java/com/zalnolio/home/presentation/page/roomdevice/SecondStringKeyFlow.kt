/*
 * Wraps a Preferences flow as a cold Flow<String> for one key; each collect call subscribes to the
 * source once.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondStringKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // A new collector is built for each collect call, so no state is shared between
        // subscribers.
        source.collect(
            SecondStringKeyCollector(
                collector,
                key
            )
        )
    }
}
