/*
 * Wraps a Preferences flow so that collectors receive the Int stored under a given key name.
 * collect hands the source flow a private collector, which forwards one Int for every snapshot
 * emitted upstream.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class IntPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPrefCollector(collector, key))
    }

    private class IntPrefCollector(
        private val collector: FlowCollector<Int>,
        private val key: String,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // One Int is emitted per snapshot, even when the value is unchanged, and an absent key
            // yields 0.
            collector.emit(value[intPreferencesKey(key)] ?: 0)
        }

    }

}
