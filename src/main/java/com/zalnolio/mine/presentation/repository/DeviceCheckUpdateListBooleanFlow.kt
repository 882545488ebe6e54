/*
 * Presents a Preferences flow as a Boolean flow by mapping each snapshot through
 * DeviceCheckUpdateListBooleanCollector, only while it is collected.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListBooleanFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call builds its own wrapping collector, so separate collectors share no
        // state.
        source.collect(DeviceCheckUpdateListBooleanCollector(collector, key))
    }
}
