/*
 * Turns a flow of DataStore Preferences snapshots into a flow of Double values read under one key
 * name. Collecting it collects the source flow once, through a nested collector that converts each
 * snapshot as it arrives.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DoublePrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(DoublePrefCollector(collector, key))
    }

    private class DoublePrefCollector(
        private val collector: FlowCollector<Double>,
        private val key: String,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key emits 0.0, the same value as a stored 0.0, so downstream code cannot
            // tell them apart.
            collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
        }

    }

}
