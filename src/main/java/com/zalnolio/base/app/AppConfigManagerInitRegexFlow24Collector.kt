/*
 * Emits the double stored under key for every preferences snapshot, substituting 0.0 when the key
 * is missing, which hides the difference from a stored zero.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

class AppConfigManagerInitRegexFlow24Collector(
    private val collector: FlowCollector<Double>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
}
