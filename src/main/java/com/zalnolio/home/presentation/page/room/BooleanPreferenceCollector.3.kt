/*
 * Maps each Preferences snapshot to a Boolean read under a boolean key built from the given name,
 * then passes it to the wrapped collector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollectorAlt(private val downstream: FlowCollector<Boolean>, private val key: String) : FlowCollector<Preferences> {
    /**
     * Each snapshot yields exactly one downstream emission, in order, and this call suspends until
     * the downstream collector returns.
     */
    override suspend fun emit(value: Preferences) {
        // A missing key counts as false
        downstream.emit(value[PreferencesKeys.booleanKey(key)] == true)
    }
}
