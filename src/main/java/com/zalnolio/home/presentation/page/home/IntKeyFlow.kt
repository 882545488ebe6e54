/*
 * Presents a Preferences flow as an Int flow by wrapping each collector in an IntKeyCollector.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences

internal class IntKeyFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Preferences>,
    private val key: String,
) : kotlinx.coroutines.flow.Flow<Int> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int>) {
        // Each collect call starts its own upstream collection; upstream errors reach the caller
        // unchanged.
        upstream.collect(IntKeyCollector(collector, key))
    }
}
