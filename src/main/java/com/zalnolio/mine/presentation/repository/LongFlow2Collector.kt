/*
 * Reads the Long under key from each emitted Preferences snapshot and forwards it downstream.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongFlow2Collector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Absent entries become 0L, so a stored 0 and a missing value look the same downstream.
        collector.emit((value as Preferences)[androidx.datastore.preferences.core.longPreferencesKey(key)] ?: 0L)
    }
}
