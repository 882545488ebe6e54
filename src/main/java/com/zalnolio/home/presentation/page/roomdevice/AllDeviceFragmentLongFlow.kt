package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each preferences snapshot to the long stored under [key], or 0 if absent. */
class LongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    /**
     * Every collect re-subscribes to upstream; each snapshot emits, even when this key is
     * unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LongCollector(collector, key))
    }
}
