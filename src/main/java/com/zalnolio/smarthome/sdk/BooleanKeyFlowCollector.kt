/*
 * Maps each Preferences snapshot to the Boolean stored under key and forwards it downstream.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic collector for Boolean keys.
 */
class BooleanKeyFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key gives null, and null == true is false, so an absent key reads the same as
        // a stored false.
        collector.emit(value[PreferencesKeys.booleanKey(key)] == true)
    }
}
