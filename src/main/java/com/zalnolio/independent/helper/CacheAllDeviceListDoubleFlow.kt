/*
 * Presents a Preferences flow as a Double flow: each collect call subscribes upstream with a new
 * collector that maps every snapshot by key.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListDoubleFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(CacheAllDeviceListDoubleCollector(collector, key))
    }
}
