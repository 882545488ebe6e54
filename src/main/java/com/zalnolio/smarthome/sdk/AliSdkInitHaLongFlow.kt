/*
 * Maps each preferences snapshot from the upstream flow to the long stored under one key.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AliSdkInitHaLongFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect {
            // A missing key yields 0L, the same as a stored zero.
            collector.emit(it[longPreferencesKey(key)] ?: 0L)
        }
    }
}
