package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {
    /**
     * Emits once per upstream snapshot, even when only other keys changed, so repeated equal
     * values are possible.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntPreferenceCollector(collector, key))
    }
}
