package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collect call subscribes to upstream afresh with a new collector.
 */
class BooleanPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPreferenceCollector(collector, key))
    }
}
