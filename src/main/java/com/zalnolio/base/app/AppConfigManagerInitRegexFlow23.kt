/*
 * Presents a DataStore preferences flow as a Flow<Long>, and collecting it runs the upstream flow
 * through a collector that pulls the long stored under key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppConfigManagerInitRegexFlow23(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) = flow.collect(
        AppConfigManagerInitRegexFlow23Collector(
            collector,
            key
        )
    )
}
