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
        // An unset key emits an empty string.
        collector.emit((value as Preferences)[PreferencesKeys.stringKey(key)] ?: "")
    }

}
