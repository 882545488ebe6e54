package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import androidx.datastore.preferences.core.Preferences

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {
    /**
     * Emits one Long per upstream Preferences emission, even when only other keys changed.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key))
    }
}
