package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

// Forwards the double stored under the key, or 0.0 when it is absent.
class DoublePreferenceCollector<T>(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A stored 0.0 and a missing key look the same; a null or non-Preferences item makes the
        // cast throw.
        collector.emit((value as Preferences)[doublePreferencesKey(key)] ?: 0.0)
    }
}
