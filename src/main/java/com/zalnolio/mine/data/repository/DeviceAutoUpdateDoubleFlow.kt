/*
 * Exposes a Preferences flow as a Double flow, with one value for each upstream snapshot.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将偏好设置流映射为指定键的 Double 值流。
 */
class DeviceAutoUpdateDoubleFlow(
    private val flow: Flow<Preferences>,
    private val key: String
): Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Nothing is deduplicated, so an edit to any other key emits the same Double again.
        flow.collect(DeviceAutoUpdateDoubleCollector(collector, key))
    }
}
