/*
 * Turns each preferences snapshot into one float for FloatFlow's collector, so a change to any
 * other key repeats the value.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class FloatCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields 0f, indistinguishable from a stored zero.
        this.collector.emit(value[PreferencesKeys.floatKey(key)] ?: 0f)
    }
}
