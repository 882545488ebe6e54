/*
 * Exposes a Preferences flow as a flow of one string entry, reading values through
 * CacheAllDeviceListCollector.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects the upstream flow again with a new wrapping collector.
        flow.collect(CacheAllDeviceListCollector(collector, key))
    }
}
