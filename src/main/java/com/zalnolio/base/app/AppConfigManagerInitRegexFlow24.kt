/*
 * Exposes a DataStore preferences flow as a Flow<Double>, and collecting it runs the upstream flow
 * through a collector that reads the double stored under key.
 */
package com.zalnolio.base.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppConfigManagerInitRegexFlow24(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) = flow.collect(
        AppConfigManagerInitRegexFlow24Collector(
            collector,
            key
        )
    )
}
