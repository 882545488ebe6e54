/*
 * Turns each DataStore Preferences snapshot into the Int stored under key and passes it to the
 * wrapped collector, once per snapshot.
 */
package com.zalnolio.base.app

class AppConfigManagerRegexIntCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Int>, private val key: String) : kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        // When the key is absent, 0 is emitted.
        val v = value[androidx.datastore.preferences.core.PreferencesKeys.intKey(key)] ?: 0
        collector.emit(v)
    }
}
