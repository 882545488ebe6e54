/*
 * Turns a flow of preference snapshots into a flow of the string stored under one key.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppConfigListFlow6(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects upstream again, so every subscriber gets its own run.
        upstream.collect(AppConfigListFlow6Collector(collector, key))
    }
}
