package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each preferences snapshot to the double stored under [key], or 0.0 if absent. */
class DoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    /**
     * Each collect starts a fresh upstream collection, emitting once per snapshot with no
     * deduplication.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DoubleCollector(collector, key))
    }
}
