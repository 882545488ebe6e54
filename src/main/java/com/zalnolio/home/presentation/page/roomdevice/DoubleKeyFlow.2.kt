package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Exposes the Double under key, re-read from every Preferences snapshot source emits.
 */
class DoubleKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(DoubleKeyCollector(collector, key))
    }
}
