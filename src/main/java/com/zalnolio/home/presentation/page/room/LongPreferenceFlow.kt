/*
 * Presents a Preferences flow as a Flow<Long>: each collect wraps the caller's collector in a new
 * LongPreferenceCollector and collects upstream through it, giving one Long per snapshot.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(
            collector,
            key
        ) )
    }
}
