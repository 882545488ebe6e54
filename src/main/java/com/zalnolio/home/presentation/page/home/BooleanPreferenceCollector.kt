/*
 * Adapts a downstream Boolean collector to receive Preferences snapshots, emitting the value
 * stored under the key once per snapshot.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each upstream value must be a Preferences; any other type throws ClassCastException.
        val prefs = value as Preferences
        // 如果不为空返回和否则返回默认值false
        collector.emit(prefs[PreferencesKeys.booleanKey(key)] ?: false)
    }

}
