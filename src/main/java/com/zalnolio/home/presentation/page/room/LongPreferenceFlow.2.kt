package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the long stored under key each time upstream yields new preferences.
 */
class LongPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LongPreferenceCollector(collector, key))
    }
}
