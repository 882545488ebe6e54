/*
 * Turns each preferences snapshot into one Float for a single key and forwards it to the wrapped
 * collector.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFloatCollector(private val collector: FlowCollector<Float>, private val key: String) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes 0f, so an unset value reads the same as a stored zero.
        collector.emit(value[floatPreferencesKey(key)] ?: 0f)
    }
}
