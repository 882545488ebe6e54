/*
 * Turns a stream of preference snapshots into a stream of Boolean values read under one key name,
 * and adds no buffering or filtering.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AliSdkInitSlsAsyncData5(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes to the upstream flow again, with a new adapter around this
        // collector.
        flow.collect(AliSdkInitSlsAsyncData5Collector(collector, key))
    }

}
