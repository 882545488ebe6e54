/*
 * Presents a Preferences flow as a Flow<Int>: each collect wraps the caller's collector in a new
 * IntPreferenceCollector and collects upstream through it, giving one Int per snapshot.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
       flow.collect(IntPreferenceCollector(
           collector,
           key
       ) )
    }
}
