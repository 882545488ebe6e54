package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateIntFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {
    /**
     * Every upstream snapshot produces one Int, even when this key did not change.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DeviceAutoUpdateIntCollector(collector, key))
    }
}
