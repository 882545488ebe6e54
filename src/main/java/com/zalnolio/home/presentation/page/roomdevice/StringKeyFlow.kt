/*
 * Wraps a Preferences flow as a cold Flow<String> for one key; each collect call subscribes to the
 * source once.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each source snapshot yields one String, and repeated equal values are passed on as they
        // come.
        source.collect(
            StringKeyCollector(
                collector,
                key
            )
        )
    }
}
