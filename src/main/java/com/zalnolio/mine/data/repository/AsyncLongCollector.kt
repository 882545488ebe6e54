/*
 * Converts each Preferences snapshot into the long stored under one key name and forwards it to a
 * downstream collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AsyncLongCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits 0L, and every snapshot is forwarded even when the value did not
        // change.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
