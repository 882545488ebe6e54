/*
 * Adapts a string collector to receive preferences snapshots and passes on the string stored under
 * one key.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream snapshot produces exactly one downstream emission, so unchanged values are emitted
 * again.
 */
class AsyncStringCollector(private val collector: FlowCollector<String>,
                           private val key: String,
) : FlowCollector<Preferences> {
    // A missing value is emitted as an empty string.
    override suspend fun emit(value: Preferences) =
        collector.emit(value[stringPreferencesKey(key)] ?: "")
}
