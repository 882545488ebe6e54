package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect builds a fresh IntPreferenceCollector, so subscribers never share state.
 */
class IntPreferenceFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferenceCollector(collector, key))
    }
}
