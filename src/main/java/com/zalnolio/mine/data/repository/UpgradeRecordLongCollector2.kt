/*
 * Turns each Preferences snapshot into exactly one Long, read from the long entry named by key.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class UpgradeRecordLongCollector2(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry becomes 0L, so a stored zero and a missing entry reach the collector as
        // the same value.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
