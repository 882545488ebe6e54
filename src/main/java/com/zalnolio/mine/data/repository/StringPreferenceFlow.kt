/*
 * Exposes a preferences flow as a string flow, wrapping each collector so every snapshot emits the
 * key's value.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringPreferenceCollector(collector, key))
    }
}
