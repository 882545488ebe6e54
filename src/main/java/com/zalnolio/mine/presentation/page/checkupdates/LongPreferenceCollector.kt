package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Forwards the long stored under the key, or 0 when it is absent.
class LongPreferenceCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A stored 0L and a missing key look the same; a null or non-Preferences item makes the
        // cast throw.
        collector.emit((value as Preferences)[longPreferencesKey(key)] ?: 0L)
    }
}
