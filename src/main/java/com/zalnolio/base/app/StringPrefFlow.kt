/*
 * Adapts a preferences flow into a string flow: each collect wraps the caller's collector in a
 * fresh StringPrefCollector and subscribes upstream.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlow(private val upstream: Flow<Preferences>, private val key: String): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringPrefCollector(collector, key))
    }

}
