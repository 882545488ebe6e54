/*
 * Turns a Preferences flow into a flow of one int setting, emitting once per source emission.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call collects source anew through a fresh adapter.
        source.collect(IntKeyCollector(collector, key))
    }
}
