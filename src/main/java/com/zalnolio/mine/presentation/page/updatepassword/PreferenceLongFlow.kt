/*
 * Exposes one long preference as a Flow, mapping every source snapshot through a per-collection
 * collector.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceLongFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Errors and cancellation from the source flow pass straight through to the caller.
        flow.collect(PreferenceLongCollector(collector, key))
    }
}
