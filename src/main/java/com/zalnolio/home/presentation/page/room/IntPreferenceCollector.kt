/*
 * Turns each Preferences snapshot into the Int stored under key and passes it on to the wrapped
 * collector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector(
    val collector: FlowCollector<Int>,
    val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry emits 0, so downstream sees it the same as a stored zero.
        collector.emit(value[PreferencesKeys.intKey(key)] ?: 0)
    }
}
