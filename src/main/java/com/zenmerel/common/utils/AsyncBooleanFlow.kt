package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream preferences to the boolean stored under the key.
class AsyncBooleanFlow(private val upstream: Flow<Preferences>,
                       private val key: String) : Flow<Boolean> {
    /**
     * Each collect starts its own upstream collection, and every preferences emission yields a
     * boolean, even an unchanged one.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(AsyncBooleanCollector(collector, key))
}
