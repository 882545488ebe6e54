package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    /**
     * Each upstream Preferences emission yields one Long, so the value repeats when only other
     * keys change.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key))
    }
}
