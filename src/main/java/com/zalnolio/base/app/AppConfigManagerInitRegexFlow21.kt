/*
 * Wraps a DataStore preferences flow as a Flow<String>, and does no work until collect runs the
 * upstream flow through the matching collector for key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppConfigManagerInitRegexFlow21(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(
        AppConfigManagerInitRegexFlow21Collector(
            collector,
            key
        )
    )
}
