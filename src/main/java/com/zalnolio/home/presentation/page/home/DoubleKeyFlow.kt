/*
 * Presents a Preferences flow as a Double flow by wrapping each collector in a DoubleKeyCollector.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences

internal class DoubleKeyFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Preferences>,
    private val key: String,
) : kotlinx.coroutines.flow.Flow<Double> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Double>) {
        // Each collect call starts its own upstream collection, and upstream errors reach the
        // caller unchanged.
        upstream.collect(DoubleKeyCollector(collector, key))
    }
}
