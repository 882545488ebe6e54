/*
 * Turns a flow of preference snapshots into a flow of Double values read from one named key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class AppConfigManagerInitRegexAsyncData17(private val flow: Flow<Preferences>,
        private val key: String) : Flow<Double> {
    public override suspend fun collect(collector: FlowCollector<Double>) {
        // Each collect call re-collects the upstream flow through a fresh converting collector.
        flow.collect(AppConfigManagerInitRegexAsyncData17Collector(collector, key))
    }
}
