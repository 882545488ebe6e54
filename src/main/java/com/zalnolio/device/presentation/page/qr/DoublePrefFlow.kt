/*
 * Turns one double key of a Preferences flow into a Flow<Double>; each collect wraps the caller's
 * collector and collects upstream again, so no state is shared between collectors.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DoublePrefCollector(collector, key))
    }
}
