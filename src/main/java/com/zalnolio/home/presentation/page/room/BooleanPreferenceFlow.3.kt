package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the boolean stored under key each time upstream yields new preferences.
 */
class BooleanPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPreferenceCollector(collector, key))
    }
}
