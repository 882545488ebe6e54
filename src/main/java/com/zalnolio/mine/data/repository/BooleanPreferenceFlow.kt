/*
 * Exposes a preferences flow as a flow of booleans, emitting one value per upstream snapshot, read
 * from a single key.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(private val upstream: kotlinx.coroutines.flow.Flow<Preferences>, private val key: String) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPreferenceCollector(collector, key))
    }
}
