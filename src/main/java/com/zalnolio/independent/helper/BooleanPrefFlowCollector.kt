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
        // An unset key emits false.
        collector.emit((value as Preferences)[PreferencesKeys.booleanKey(key)] ?: false)
    }

}
