/*
 * Turns a Preferences flow into a flow of one double setting, emitting once per source emission.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) :
    Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each collect call collects source anew through a fresh adapter.
        source.collect(DoubleKeyCollector(collector, key))
    }
}
