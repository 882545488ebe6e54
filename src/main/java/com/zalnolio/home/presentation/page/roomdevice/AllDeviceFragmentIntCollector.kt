/*
 * Turns each preferences snapshot into one int for IntFlow's collector, repeating the value
 * whenever other keys change.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields 0, indistinguishable from a stored zero.
        this.collector.emit(value[PreferencesKeys.intKey(key)] ?: 0)
    }
}
