/*
 * Forwards the String stored under one key of each Preferences snapshot to a downstream String
 * collector, as BooleanPreferenceCollector does for Booleans.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not Preferences throw ClassCastException.
        val prefs = value as Preferences
        // 如果不为空返回和否则返回默认值空字符串
        collector.emit(prefs[PreferencesKeys.stringKey(key)] ?: "")
    }
}
