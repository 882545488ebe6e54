package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlowCollector2<T>(
        private val collector: FlowCollector<String>,
        private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException unless each value is a Preferences; T itself is never checked.
        val preferences = value as Preferences
        val result = preferences[PreferencesKeys.stringKey(key)]
        // An unset key emits an empty string.
        val resultString = result ?: ""
        collector.emit(resultString)
    }

}
