/*
 * Maps each emitted Preferences snapshot to the Long stored under key, emitting 0L when the key is
 * absent. A value that is not Preferences fails the cast.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class DeviceUpdateRepositoryImplGetUpgradeRecordInlined9Collector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
