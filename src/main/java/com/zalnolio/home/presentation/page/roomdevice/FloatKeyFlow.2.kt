package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class FloatKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Float> {

    /**
     * Suspends as long as source keeps emitting, forwarding one Float per snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(FloatKeyCollector(collector, key))
    }
}
