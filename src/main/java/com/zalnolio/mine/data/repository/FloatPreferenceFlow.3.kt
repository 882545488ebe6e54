package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import androidx.datastore.preferences.core.Preferences

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {
    /**
     * Emits once per upstream Preferences, including updates that touch only unrelated keys.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Float>) {
        flow.collect(FloatPreferenceCollector(collector, key))
    }
}
