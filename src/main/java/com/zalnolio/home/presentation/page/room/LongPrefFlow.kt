/*
 * Exposes a single Long preference as its own flow over a DataStore Preferences stream. Each
 * upstream snapshot passes through the inner collector, which looks up the key and emits the
 * result downstream.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LongPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPrefCollector(collector, key))
    }

    private class LongPrefCollector(
        private val collector: FlowCollector<Long>,
        private val key: String,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // Falls back to 0L when the snapshot has no entry for the key, so the flow never emits
            // null.
            collector.emit(value[longPreferencesKey(key)] ?: 0L)
        }

    }

}
