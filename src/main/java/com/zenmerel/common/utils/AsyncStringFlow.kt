package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream preferences to the string stored under the key.
class AsyncStringFlow(private val upstream: Flow<Preferences>,
                      private val key: String,
) : Flow<String> {
    /**
     * Each collect starts its own upstream collection, and unchanged strings are emitted again on
     * every preferences update.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(AsyncStringCollector(collector, key))
}
