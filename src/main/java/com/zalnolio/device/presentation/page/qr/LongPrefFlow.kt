/*
 * Turns one long key of a Preferences flow into a Flow<Long>; each collect wraps the caller's
 * collector and collects upstream again, so no state is shared between collectors.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LongPrefCollector(collector, key))
    }
}
