/*
 * Wraps a Preferences flow as a Flow<Int>. Collecting it collects the source through
 * DeviceListCollector, which turns each value into the int stored under key.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceListFlow(
    private val preferenceFlow: Flow<Preferences>,
    private val key: String
):Flow<Int>{
    override suspend fun collect(collector: FlowCollector<Int>) {
        preferenceFlow.collect(DeviceListCollector(collector,key))
    }
}
