/*
 * Presents a Preferences flow as a Float flow by mapping each snapshot through
 * DeviceCheckUpdateListFloatCollector, only while it is collected.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListFloatFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call builds its own wrapping collector, so separate collectors share no
        // state.
        source.collect(DeviceCheckUpdateListFloatCollector(collector, key))
    }
}
