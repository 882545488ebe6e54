/*
 * Exposes the Double stored under key as a cold flow, built on the upstream Preferences flow.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UpgradeRecordDoubleFlow3(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each snapshot passes through a new UpgradeRecordDoubleCollector3, so each collection
        // keeps its own state.
        upstream.collect(UpgradeRecordDoubleCollector3(collector, key))
    }
}
