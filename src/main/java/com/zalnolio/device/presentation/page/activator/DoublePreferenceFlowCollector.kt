/*
 * Emits, for each snapshot, the Double stored under key, or 0.0 when it is absent. The generic
 * value must be a Preferences, or the cast throws.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlowCollector<T>(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
