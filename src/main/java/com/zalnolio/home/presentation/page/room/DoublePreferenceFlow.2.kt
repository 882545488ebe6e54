package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {
    /**
     * Each collect starts its own upstream collection and repeats a value whenever any other key
     * changes.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DoublePreferenceCollector(collector, key))
    }
}
