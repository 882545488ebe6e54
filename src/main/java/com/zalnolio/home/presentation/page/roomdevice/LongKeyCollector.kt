/*
 * Maps every Preferences snapshot to the long stored under key and forwards it, even when only
 * other keys changed.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.PreferencesKeys

class LongKeyCollector(private val collector: FlowCollector<Long>, private val key: String) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // An absent key emits 0L, so downstream cannot tell it apart from a stored zero.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
