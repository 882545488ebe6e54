/*
 * Turns each preferences snapshot into one double for DoubleFlow's collector, emitting again even
 * when only other keys changed.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DoubleCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0, the same as a stored zero.
        this.collector.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
