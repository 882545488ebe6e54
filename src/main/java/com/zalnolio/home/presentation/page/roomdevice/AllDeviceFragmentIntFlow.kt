package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each preferences snapshot to the int stored under [key], or 0 if absent. */
class IntFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    /**
     * Each collect subscribes to upstream anew and emits once per snapshot, repeated values
     * included.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntCollector(collector, key))
    }
}
