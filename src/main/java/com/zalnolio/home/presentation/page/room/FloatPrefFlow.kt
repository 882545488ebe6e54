/*
 * Maps each Preferences snapshot from the wrapped flow to the Float stored under one key. The
 * nested collector does the per-snapshot lookup, so no extra flow operators or buffering sit
 * between source and consumer.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FloatPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(FloatPrefCollector(collector, key))
    }

    private class FloatPrefCollector(
        private val collector: FlowCollector<Float>,
        private val key: String,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // The key object is rebuilt on every emission; an absent entry becomes 0f rather than
            // null.
            collector.emit(value[floatPreferencesKey(key)] ?: 0f)
        }

    }

}
