/*
 * Exposes one float preference as a cold Flow by wrapping each downstream collector around an
 * upstream Preferences flow.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AsyncFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {

    /**
     * Each call to collect subscribes to the upstream flow again.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(AsyncFloatCollector(collector, key))
    }
}
