package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateStringFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<String> {
    /**
     * Nothing is read until this is collected, and each upstream snapshot then yields one String.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DeviceAutoUpdateStringCollector(collector, key))
    }
}
