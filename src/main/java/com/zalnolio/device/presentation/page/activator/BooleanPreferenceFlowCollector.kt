/*
 * Emits, for each Preferences snapshot, the Boolean stored under key. A missing entry is null,
 * which is not equal to true, so false is sent downstream.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesKeys.booleanKey(key)] == true)
    }
}
