/*
 * Maps every Preferences snapshot to the double stored under key and forwards it to the wrapped
 * collector, once per snapshot.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.PreferencesKeys

class DoubleKeyCollector(private val collector: FlowCollector<Double>, private val key: String) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // An absent key emits 0.0, so downstream cannot tell it apart from a stored zero.
        collector.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
