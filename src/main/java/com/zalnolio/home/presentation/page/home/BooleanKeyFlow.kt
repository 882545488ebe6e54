/*
 * Presents a Preferences flow as a Boolean flow by wrapping each collector in a
 * BooleanKeyCollector.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences

internal class BooleanKeyFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Preferences>,
    private val key: String,
) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        // Each collect call starts its own upstream collection, and upstream errors reach the
        // caller unchanged.
        upstream.collect(BooleanKeyCollector(collector, key))
    }
}
