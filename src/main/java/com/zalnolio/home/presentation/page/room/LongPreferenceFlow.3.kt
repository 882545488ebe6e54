package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect builds a fresh LongPreferenceCollector, so subscribers never share state.
 */
class LongPreferenceFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key))
    }
}
