package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One emission per upstream snapshot; repeated equal values are not filtered out.
 */
class StringPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String
):Flow<String>{
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(FirstStringPreferenceCollector(collector,key))
    }

}
