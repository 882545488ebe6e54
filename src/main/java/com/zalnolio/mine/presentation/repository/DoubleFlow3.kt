/*
 * Exposes one Double setting from a Preferences flow, emitting one value per upstream snapshot.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleFlow3(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each collect starts a fresh upstream collection with its own wrapping collector, so
        // nothing is cached between collections.
        upstream.collect(DoubleFlow3Collector(collector, key))
    }
}
