/*
 * Adapts a preferences flow into a float flow: every collect starts a fresh upstream collection
 * through a new FloatPrefCollector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlow(private val upstream: Flow<Preferences>, private val key: String): Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FloatPrefCollector(collector, key))
    }

}
