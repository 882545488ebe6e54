/*
 * Presents a Preferences flow as a Flow<Double>: each collect wraps the caller's collector in a
 * new DoublePreferenceCollector and collects upstream through it, giving one Double per snapshot.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePreferenceCollector(
            collector,
            key
        ) )
    }
}
