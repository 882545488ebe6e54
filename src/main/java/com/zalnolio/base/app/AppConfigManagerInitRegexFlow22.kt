/*
 * Turns a DataStore preferences flow into a Flow<Int>: each collect runs the upstream flow through
 * a collector that extracts the integer stored under key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppConfigManagerInitRegexFlow22(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = flow.collect(
        AppConfigManagerInitRegexFlow22Collector(
            collector,
            key
        )
    )
}
