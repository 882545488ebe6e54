package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Cold flow: every collect subscribes to upstream anew and maps each Preferences snapshot
        // to one Float.
        upstream.collect(FloatPreferenceCollector(collector, key))
    }
}
