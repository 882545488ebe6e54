package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh upstream collection and emits one Boolean per Preferences
     * snapshot, even when only other keys changed.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeviceAutoUpdateBooleanCollector(collector, key))
    }
}
