/*
 * Emits, for each snapshot, the Float stored under key, or 0f when it is absent. The generic value
 * must be a Preferences, or the cast throws.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlowCollector<T>(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesKeys.floatKey(key)] ?: 0f)
    }
}
