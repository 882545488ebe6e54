/*
 * Exposes a Preferences flow as a String flow by wrapping each downstream collector in the
 * matching per-key collector.
 */
package com.zalnolio.base.app

class AppConfigManagerRegexAltStringFlow(private val upstream: kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences>, private val key: String) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        // Nothing is cached, so each collect starts its own upstream collection.
        upstream.collect(AppConfigManagerRegexAltStringCollector(collector, key))
    }
}
