/*
 * Adapts a DataStore preferences flow into a Flow<String>, so that collecting it collects the
 * upstream flow through a collector that reads the string stored under key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppConfigManagerInitRegexFlow20(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(
        AppConfigManagerInitRegexFlow20Collector(
            collector,
            key
        )
    )
}
