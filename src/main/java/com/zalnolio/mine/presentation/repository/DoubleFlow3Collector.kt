/*
 * Adapts each upstream Preferences snapshot into a Double for the downstream collector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DoubleFlow3Collector<T>(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be Preferences or the cast throws; an absent key emits 0.0, so downstream
        // never sees null.
        collector.emit((value as Preferences)[androidx.datastore.preferences.core.doublePreferencesKey(key)] ?: 0.0)
    }
}
