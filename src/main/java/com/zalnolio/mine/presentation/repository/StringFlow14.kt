/*
 * Turns a Preferences flow into a String flow that carries the value stored under key for each
 * snapshot.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow14(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Upstream emissions reach the downstream collector only through StringFlow14Collector's
        // mapping.
        upstream.collect(StringFlow14Collector(collector, key))
    }
}
