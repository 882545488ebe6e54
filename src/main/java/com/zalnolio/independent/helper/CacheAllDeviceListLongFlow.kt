/*
 * Presents a Preferences flow as a Long flow: each collect call subscribes upstream with a new
 * collector that maps every snapshot by key.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListLongFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(CacheAllDeviceListLongCollector(collector, key))
    }
}
