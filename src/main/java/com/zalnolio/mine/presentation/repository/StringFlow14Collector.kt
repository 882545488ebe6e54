/*
 * Maps every Preferences snapshot to its String under key before forwarding it downstream.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringFlow14Collector<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Absent keys emit "", which downstream cannot tell apart from a stored empty string.
        collector.emit((value as Preferences)[androidx.datastore.preferences.core.stringPreferencesKey(key)] ?: "")
    }
}
