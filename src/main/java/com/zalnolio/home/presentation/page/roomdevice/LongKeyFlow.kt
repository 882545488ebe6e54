/*
 * Views a Preferences flow as a Long flow: each collect call runs upstream once through a new
 * LongKeyCollector, giving one value per snapshot.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongKeyFlow(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: String) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) = upstream.collect(LongKeyCollector(collector, key))
}
