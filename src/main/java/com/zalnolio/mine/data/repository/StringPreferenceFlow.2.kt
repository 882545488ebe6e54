package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<String> {
    /**
     * Emits once per upstream snapshot, even when this key's value has not changed since the last
     * one.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringPreferenceCollector(collector, key))
    }
}
