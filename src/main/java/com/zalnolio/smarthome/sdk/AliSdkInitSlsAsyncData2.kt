/*
 * Turns a stream of preference snapshots into a stream of Long values read under one key name, and
 * adds no buffering or filtering.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AliSdkInitSlsAsyncData2(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call subscribes to the upstream flow again, with a new adapter around this
        // collector.
        flow.collect(AliSdkInitSlsAsyncData2Collector(collector, key))
    }

}
