/*
 * Forwards the boolean stored under the key name in each Preferences snapshot to the downstream
 * collector.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(private val collector: FlowCollector<Boolean>, private val key: String) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    /**
     * A missing entry emits false, so an unset flag and a stored false look the same downstream.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[PreferencesKeys.booleanKey(key)] ?: false))
}
