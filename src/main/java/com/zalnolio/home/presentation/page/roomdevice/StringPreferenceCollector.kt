/*
 * Forwards the string stored under the key name in each Preferences snapshot to the downstream
 * collector.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector(private val collector: FlowCollector<String>, private val key: String) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    /**
     * A missing entry emits "", so an unset setting and an empty one look the same downstream.
     */
    override suspend fun emit(value: Preferences) = collector.emit((value[PreferencesKeys.stringKey(key)] ?: ""))
}
