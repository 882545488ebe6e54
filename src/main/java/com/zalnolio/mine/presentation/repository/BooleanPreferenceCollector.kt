/*
 * Maps each Preferences snapshot to one Boolean by looking up a single key and forwarding the
 * value to the wrapped downstream collector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preference Boolean类型Collector封装
 * */
class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields false, so a stored false and no value look the same downstream.
        collector.emit(value[booleanPreferencesKey(key)] ?: false)
    }
}
