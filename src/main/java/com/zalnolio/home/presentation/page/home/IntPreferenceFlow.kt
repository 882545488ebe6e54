/*
 * Turns a preferences flow into a flow of the int stored under key, emitting 0 when missing.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val source: Flow<Preferences>, private val key: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect subscribes to source anew, one int per snapshot.
        source.collect(IntPreferenceCollector(collector, key))
    }
}
