/*
 * Emits, for each snapshot, the Int stored under key, or 0 when it is absent. The generic value
 * must be a Preferences, or the cast throws.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlowCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesKeys.intKey(key)] ?: 0)
    }
}
