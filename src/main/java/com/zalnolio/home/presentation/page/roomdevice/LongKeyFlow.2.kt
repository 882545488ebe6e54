package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LongKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Long> {

    /**
     * Each collect starts a new collection of source with a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(LongKeyCollector(collector, key))
    }
}
