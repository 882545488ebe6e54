/*
 * Sends the string stored under key in each Preferences snapshot on to the wrapped collector.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class UpgradeRecordStringCollector13(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // orEmpty turns a missing entry into an empty string, so an empty stored value and a
        // missing one look the same downstream.
        collector.emit(value[PreferencesKeys.stringKey(key)].orEmpty())
    }
}
