package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    /**
     * Each collect re-collects the upstream Preferences flow and passes every emission to
     * IntPreferenceCollector with key.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferenceCollector(collector, key))
    }
}
