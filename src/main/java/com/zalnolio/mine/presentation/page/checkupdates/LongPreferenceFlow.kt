/*
 * Maps a flow of DataStore preferences to the long stored under one key, or 0 when it is absent.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences?>,
    private val key: String
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect subscribes upstream again and wraps the downstream collector.
        flow.collect(LongPreferenceCollector(collector, key))
    }
}
