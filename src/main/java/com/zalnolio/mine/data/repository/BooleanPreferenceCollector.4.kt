package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPreferenceCollector (
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    private val key: String,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Comparing with true maps both a missing key and a stored false to false.
        collector.emit(value[booleanPreferencesKey(key)] == true)
    }
}
