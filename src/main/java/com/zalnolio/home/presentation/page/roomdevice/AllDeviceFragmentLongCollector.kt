/*
 * Turns each preferences snapshot into one long for LongFlow's collector, re-emitting whenever any
 * other key changes.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongCollector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields 0L, the same as a stored zero.
        this.collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
