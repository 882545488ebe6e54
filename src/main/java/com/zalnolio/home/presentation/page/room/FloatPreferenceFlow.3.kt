package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the float stored under key each time upstream yields new preferences.
 */
class FloatPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatPreferenceCollector(collector, key))
    }
}
