/*
 * Exposes a Preferences flow as a flow of the string under key, using DeviceListHomeIdCollector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * DataStore key name that fetchDeviceList reads the home id from.
 */
const val KEY_HOME_ID = "home_id"

internal class DeviceListHomeIdFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(DeviceListHomeIdCollector(collector, key))
}
