package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {
    /**
     * One Float is emitted per upstream Preferences snapshot, with no filtering of unchanged
     * values.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatPreferenceCollector(collector, key))
    }
}
