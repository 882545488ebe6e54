package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<T> {
    /**
     * Non-Preferences values throw ClassCastException; an absent key emits 0L, same as a stored
     * zero.
     */
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // 如果不为空返回和否则返回默认值0
        collector.emit(prefs[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
