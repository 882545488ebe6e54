package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Comparing with true maps a missing key to false, so unset and stored false emit the
        // same.
        collector.emit(
            (value as Preferences)[booleanPreferencesKey(key)] == true,
        )
    }
}
