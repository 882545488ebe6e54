/*
 * Turns each Preferences snapshot into the float stored under one key and forwards it downstream.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key is emitted as 0f, so an unset key and a stored zero look the same.
        collector.emit(value = value[floatPreferencesKey(key)] ?: 0f)
    }
}
