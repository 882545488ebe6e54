/*
 * Turns each DataStore Preferences snapshot into the Boolean stored under key and passes it to the
 * wrapped collector, once per snapshot.
 */
package com.zalnolio.base.app

class AppConfigManagerRegexBooleanCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>, private val key: String) : kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // When the key is absent, false is emitted.
        val v = value[androidx.datastore.preferences.core.PreferencesKeys.booleanKey(key)] ?: false
        collector.emit(v)
    }
}
