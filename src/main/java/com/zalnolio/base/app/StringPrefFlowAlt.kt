/*
 * Same shape as StringPrefFlow, but routes snapshots through StringPrefAltCollector, which also
 * emits an empty string for a missing key.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlowAlt(private val upstream: Flow<Preferences>, private val key: String): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringPrefAltCollector(collector, key))
    }

}
