/*
 * Turns each DataStore Preferences snapshot into the string stored under key and passes it to the
 * wrapped collector, once per snapshot.
 */
package com.zalnolio.base.app

class AppConfigManagerRegexStringCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<String>, private val key: String) : kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // When the key is absent, an empty string is emitted.
        val v = value[androidx.datastore.preferences.core.PreferencesKeys.stringKey(key)] ?: ""
        collector.emit(v)
    }
}
