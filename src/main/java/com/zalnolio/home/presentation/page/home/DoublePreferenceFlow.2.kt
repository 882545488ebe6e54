package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    /**
     * Each upstream emission yields one Double, so the value repeats when only other keys change.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(collector, key))
    }
}
