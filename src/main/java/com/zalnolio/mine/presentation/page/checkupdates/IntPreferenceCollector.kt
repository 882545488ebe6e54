package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Forwards the int stored under the key, or 0 when it is absent.
class IntPreferenceCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A stored 0 and a missing key look the same; a null or non-Preferences item makes the
        // cast throw.
        collector.emit((value as Preferences)[intPreferencesKey(key)] ?: 0)
    }
}
