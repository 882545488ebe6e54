/*
 * Presents a Preferences flow as a Float flow by wrapping each collector in a FloatKeyCollector.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences

internal class FloatKeyFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Preferences>,
    private val key: String,
) : kotlinx.coroutines.flow.Flow<Float> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Float>) {
        // Each collect call starts its own upstream collection, and upstream errors reach the
        // caller unchanged.
        upstream.collect(FloatKeyCollector(collector, key))
    }
}
