/*
 * Emits, for each preferences snapshot, the string stored under key, so an absent entry and a
 * stored empty string look the same downstream.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class AppConfigManagerInitRegexFlow21Collector(
    private val collector: FlowCollector<String>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[stringPreferencesKey(key)].orEmpty())
}
