/*
 * Views a Preferences flow as a Double flow: each collect call runs upstream once through a new
 * DoubleKeyCollector, giving one value per snapshot.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleKeyFlow(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: String) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) = upstream.collect(DoubleKeyCollector(collector, key))
}
