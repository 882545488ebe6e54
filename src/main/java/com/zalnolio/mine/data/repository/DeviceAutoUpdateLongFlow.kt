/*
 * Exposes the long stored under key as a Flow, mapping upstream Preferences snapshots through
 * DeviceAutoUpdateLongCollector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateLongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each downstream collection starts its own upstream collection and suspends until it
        // ends.
        upstream.collect(DeviceAutoUpdateLongCollector(collector, key))
    }
}
