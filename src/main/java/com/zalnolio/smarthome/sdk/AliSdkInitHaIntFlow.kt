/*
 * Maps each preferences snapshot from the upstream flow to the int stored under one key.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AliSdkInitHaIntFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect {
            // A missing key yields 0, the same as a stored zero.
            collector.emit(it[intPreferencesKey(key)] ?: 0)
        }
    }
}
