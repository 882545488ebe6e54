/*
 * Maps each Preferences snapshot to the Float stored under key and forwards it downstream.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic collector for Float keys.
 */
class FloatKeyFlowCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to 0f, so an absent key and a stored 0f look alike.
        collector.emit(value[PreferencesKeys.floatKey(key)] ?: 0f)
    }
}
