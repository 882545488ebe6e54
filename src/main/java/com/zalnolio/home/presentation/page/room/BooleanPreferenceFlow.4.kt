package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect wraps the downstream collector in a new BooleanPreferenceCollector, so subscribers
 * never share state.
 */
class BooleanPreferenceFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceCollector(collector, key))
    }
}
