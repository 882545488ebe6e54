/*
 * Presents a Preferences flow as a Boolean flow: each collect call subscribes upstream with a new
 * collector that maps every snapshot by key.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListBooleanFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CacheAllDeviceListBooleanCollector(collector, key))
    }
}
