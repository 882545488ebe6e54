/*
 * Turns a preferences flow into a flow of the long stored under key, emitting 0 when it is
 * missing.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val source: Flow<Preferences>, private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect subscribes to source anew, one long per snapshot.
        source.collect(LongPreferenceCollector(collector, key))
    }
}
