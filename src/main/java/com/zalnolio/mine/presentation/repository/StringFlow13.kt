/*
 * Maps a Preferences flow to the String stored under key, emitting once per upstream snapshot.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow13(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collection wraps the downstream collector anew and restarts the upstream
        // collection.
        upstream.collect(StringFlow13Collector(collector, key))
    }
}
