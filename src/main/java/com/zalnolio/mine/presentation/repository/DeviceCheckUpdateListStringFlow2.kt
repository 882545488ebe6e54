/*
 * Presents a Preferences flow as a String flow by mapping each snapshot through
 * DeviceCheckUpdateListStringCollector2, only while it is collected.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListStringFlow2(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call builds its own wrapping collector, so separate collectors share no
        // state.
        source.collect(DeviceCheckUpdateListStringCollector2(collector, key))
    }
}
