/*
 * Maps each Preferences snapshot to the Double stored under key and forwards it downstream.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic collector for Double keys.
 */
class DoubleKeyFlowCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to 0.0, so an absent key and a stored 0.0 look alike.
        collector.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
