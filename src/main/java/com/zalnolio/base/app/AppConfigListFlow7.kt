/*
 * Reads one string key from each preference snapshot that upstream emits and passes it on as a
 * string flow.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppConfigListFlow7(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Upstream is collected afresh for every call to collect.
        upstream.collect(AppConfigListFlow7Collector(collector, key))
    }
}
