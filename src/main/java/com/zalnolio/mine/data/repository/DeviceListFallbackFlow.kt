/*
 * Wraps a Preferences flow so that collecting it yields the string under key, passing each
 * snapshot to DeviceListFallbackCollector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceListFallbackFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(DeviceListFallbackCollector(collector, key))
}
