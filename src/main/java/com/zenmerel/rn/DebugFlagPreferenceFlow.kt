/*
 * Turns a stream of stored preferences into one flag value per snapshot, using
 * DebugPreferenceCollector with the given key and fallback.
 */
package com.zenmerel.rn

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DebugFlagPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val fallback: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DebugPreferenceCollector(collector, key, fallback))
    }
}
