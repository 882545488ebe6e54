/*
 * Turns a flow of preference snapshots into a flow of Float values read from one named key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class AppConfigManagerInitRegexAsyncData18(private val flow: Flow<Preferences>,
        private val key: String) : Flow<Float> {
    public override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call re-collects the upstream flow through a fresh converting collector.
        flow.collect(AppConfigManagerInitRegexAsyncData18Collector(collector, key))
    }
}
