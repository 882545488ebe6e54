package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import androidx.datastore.preferences.core.Preferences

class BooleanPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Boolean> {
    /**
     * Re-emits on every upstream change, so consecutive equal values can reach the collector.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceCollector(collector, key))
    }
}
