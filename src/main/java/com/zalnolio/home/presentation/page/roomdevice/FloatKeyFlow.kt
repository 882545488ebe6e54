/*
 * Views a Preferences flow as a Float flow: each collect call runs upstream once through a new
 * FloatKeyCollector, giving one value per snapshot.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatKeyFlow(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: String) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) = upstream.collect(FloatKeyCollector(collector, key))
}
