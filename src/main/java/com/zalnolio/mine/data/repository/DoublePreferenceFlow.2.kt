package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import androidx.datastore.preferences.core.Preferences

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {
    /**
     * Each collect subscribes upstream anew, and any preference change re-emits this key's value.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(collector, key))
    }
}
