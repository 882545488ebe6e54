/*
 * Maps a flow of DataStore preferences to the double stored under one key, or 0.0 when it is
 * absent.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences?>,
    private val key: String
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each collect subscribes upstream again and wraps the downstream collector.
        flow.collect(DoublePreferenceCollector(collector, key))
    }
}
