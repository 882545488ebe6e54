package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect call starts its own collection of upstream, so separate collectors read
 * the preferences independently.
 */
class FloatPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatPreferenceCollector(collector, key))
    }
}
