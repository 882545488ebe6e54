/*
 * Turns one float key of a Preferences flow into a Flow<Float>; each collect wraps the caller's
 * collector and collects upstream again, so no state is shared between collectors.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatPrefCollector(collector, key))
    }
}
