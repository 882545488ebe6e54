/*
 * Turns each preferences snapshot into one String for a single key and forwards it to the wrapped
 * collector.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringCollector(private val collector: FlowCollector<String>, private val key: String) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes the empty string, so unset and stored-empty look the same
        // downstream.
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }
}
