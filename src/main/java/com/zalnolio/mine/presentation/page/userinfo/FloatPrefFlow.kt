/*
 * Maps each DataStore Preferences snapshot from upstream to one Float, which is 0f when the key is
 * missing.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Repeated values are not filtered out, so one emission follows every upstream snapshot.
        upstream.collect(FloatPrefCollector(collector, key))
    }
}
