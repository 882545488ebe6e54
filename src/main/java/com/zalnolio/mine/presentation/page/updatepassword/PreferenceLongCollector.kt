/*
 * Turns each preferences snapshot into one Long for a single key and hands it to the wrapped
 * collector.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceLongCollector(private val collector: FlowCollector<Long>, private val key: String) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes 0L; for example, an empty preferences snapshot emits 0.
        collector.emit(value[longPreferencesKey(key)] ?: 0L)
    }
}
