/*
 * Turns each Preferences snapshot into the Long stored under key and passes it on to the wrapped
 * collector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceCollector(
    val collector: FlowCollector<Long>,
    val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry emits 0L, so downstream sees it the same as a stored zero.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
