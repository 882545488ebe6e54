/*
 * Wraps a Preferences flow as a Flow<Float>: each collect subscribes to upstream anew and emits
 * one Float for each snapshot, repeats included.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAsyncDataFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(GetAsyncDataFloatCollector(collector,key))
    }
}
