/*
 * Exposes the string stored under key as a Flow, mapping upstream Preferences snapshots through
 * DeviceAutoUpdateSecondStringCollector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateSecondStringFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each downstream collection starts its own upstream collection and suspends until it
        // ends.
        upstream.collect(DeviceAutoUpdateSecondStringCollector(collector, key))
    }
}
