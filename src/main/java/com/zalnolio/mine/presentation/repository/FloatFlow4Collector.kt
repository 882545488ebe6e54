/*
 * Converts each Preferences snapshot it receives into a Float and pushes it to the wrapped
 * collector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FloatFlow4Collector<T>(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing float entry yields 0f; a value that is not Preferences makes the cast throw.
        collector.emit((value as Preferences)[androidx.datastore.preferences.core.floatPreferencesKey(key)] ?: 0f)
    }
}
