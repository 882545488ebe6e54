/*
 * Sends the string stored under key in each snapshot on, exactly as UpgradeRecordStringCollector13
 * does.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class UpgradeRecordStringCollector14(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry reaches the collector as an empty string, so it cannot be told apart
        // from an empty stored value.
        collector.emit(value[PreferencesKeys.stringKey(key)].orEmpty())
    }
}
