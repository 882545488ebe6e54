/*
 * Maps each preferences snapshot to the string stored under key and emits it downstream, so a
 * missing key arrives as an empty string rather than null.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class AppConfigManagerInitRegexFlow20Collector(
    private val collector: FlowCollector<String>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[stringPreferencesKey(key)].orEmpty())
}
