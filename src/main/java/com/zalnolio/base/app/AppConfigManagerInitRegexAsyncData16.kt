/*
 * Turns a flow of preference snapshots into a flow of Long values read from one named key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class AppConfigManagerInitRegexAsyncData16(private val flow: Flow<Preferences>,
        private val key: String) : Flow<Long> {
    public override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call re-collects the upstream flow through a fresh converting collector.
        flow.collect(AppConfigManagerInitRegexAsyncData16Collector(collector, key))
    }
}
