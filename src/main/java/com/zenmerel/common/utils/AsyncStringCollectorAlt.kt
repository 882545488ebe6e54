/*
 * Maps each preferences snapshot to the string under one key, using an empty string when absent,
 * and forwards it downstream.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AsyncStringCollectorAlt(private val collector: FlowCollector<String>,
                           private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[stringPreferencesKey(key)] ?: "")
}
