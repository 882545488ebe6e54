/*
 * Wraps a Preferences flow as a cold Flow<Boolean> for one key; each collect call subscribes to
 * the source once.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each source snapshot yields one Boolean, and repeated equal values are passed on as they
        // come.
        source.collect(
            BooleanKeyCollector(
                collector,
                key
            )
        )
    }
}
