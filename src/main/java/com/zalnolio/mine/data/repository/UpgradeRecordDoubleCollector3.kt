/*
 * Turns each Preferences snapshot into exactly one Double for the wrapped collector.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class UpgradeRecordDoubleCollector3(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry becomes 0.0, so downstream sees a missing entry and a stored 0.0 as the
        // same value.
        collector.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
