/*
 * Turns each incoming snapshot into the Long under key and forwards it; each value must be
 * Preferences, or the cast throws.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Preferences)
        // An absent key emits 0L.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
