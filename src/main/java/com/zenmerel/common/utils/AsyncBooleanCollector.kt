/*
 * Adapts a boolean collector so it can receive preferences snapshots, forwarding for each snapshot
 * the flag stored under one key.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AsyncBooleanCollector(private val collector: FlowCollector<Boolean>,
                            private val key: String) : FlowCollector<Preferences> {
    // A missing value counts as false.
    override suspend fun emit(value: Preferences) =
        collector.emit(value[booleanPreferencesKey(key)] == true)
}
