/*
 * Presents a Preferences flow as a Long flow by wrapping each collector in a LongKeyCollector.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences

internal class LongKeyFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Preferences>,
    private val key: String,
) : kotlinx.coroutines.flow.Flow<Long> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Long>) {
        // Each collect call starts its own upstream collection; upstream errors reach the caller
        // unchanged.
        upstream.collect(LongKeyCollector(collector, key))
    }
}
