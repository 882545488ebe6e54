/*
 * Maps each Preferences snapshot from source to the string stored under key, so a missing entry is
 * emitted as an empty string.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPrefFlowA(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call opens a new collection of source, and no value is kept between
        // collections.
        source.collect(StringPrefCollectorA(collector, key))
    }
}
