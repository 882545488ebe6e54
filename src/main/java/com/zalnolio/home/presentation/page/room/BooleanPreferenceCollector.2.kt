/*
 * Turns each collected Preferences snapshot into a Boolean for the wrapped downstream collector,
 * read from the named key.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key gives null, which is not equal to true, so false is emitted.
        collector.emit(value[booleanPreferencesKey(key)] == true)
    }
}
