/*
 * Exposes a Preferences flow as a flow of the long stored under one key.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListLongFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect wraps this collector in a fresh mapper, and repeated equal values are not
        // filtered out.
        upstream.collect(DeviceCheckUpdateListLongMapper(collector, key))
    }
}
