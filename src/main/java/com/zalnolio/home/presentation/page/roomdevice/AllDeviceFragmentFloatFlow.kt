package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each preferences snapshot to the float stored under [key], or 0 if absent. */
class FloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    /**
     * Every collect subscribes to upstream again; each snapshot emits, repeated values included.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatCollector(collector, key))
    }
}
