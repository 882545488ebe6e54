/*
 * Reads one string key from each preferences snapshot, behaving the same as the string collector
 * above.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceTextCollector(private val collector: FlowCollector<String>, private val key: String) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Falls back to the empty string when the key is absent, exactly like
        // PreferenceStringCollector.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
