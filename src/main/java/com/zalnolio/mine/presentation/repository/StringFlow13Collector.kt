/*
 * Pulls the String under key from each Preferences snapshot and emits it to the wrapped collector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringFlow13Collector<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing entry emits the empty string; a value that is not Preferences makes the cast
        // throw.
        collector.emit((value as Preferences)[androidx.datastore.preferences.core.stringPreferencesKey(key)] ?: "")
    }
}
