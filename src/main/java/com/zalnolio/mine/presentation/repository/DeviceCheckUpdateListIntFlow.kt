/*
 * Presents a Preferences flow as an Int flow by mapping each snapshot through
 * DeviceCheckUpdateListIntCollector, only while it is collected.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListIntFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call builds its own wrapping collector, so separate collectors share no
        // state.
        source.collect(DeviceCheckUpdateListIntCollector(collector, key))
    }
}
