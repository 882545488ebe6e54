package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlowCollector<T>(
        private val collector: FlowCollector<Boolean>,
        private val key: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException unless each value is a Preferences; T itself is never checked.
        val preferences = value as Preferences
        val result = preferences[PreferencesKeys.booleanKey(key)]
        // An unset key emits false.
        val resultBoolean = result ?: false
        collector.emit(resultBoolean)
    }

}
