/*
 * Turns each DataStore Preferences snapshot into the Float stored under key and passes it to the
 * wrapped collector, once per snapshot.
 */
package com.zalnolio.base.app

class AppConfigManagerRegexFloatCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Float>, private val key: String) : kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // When the key is absent, 0.0f is emitted.
        val v = value[androidx.datastore.preferences.core.PreferencesKeys.floatKey(key)] ?: 0.0f
        collector.emit(v)
    }
}
