/*
 * Views a Preferences flow as an Int flow: each collect call runs upstream once through a new
 * IntKeyCollector, giving one value per snapshot.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntKeyFlow(private val upstream: Flow<androidx.datastore.preferences.core.Preferences>, private val key: String) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = upstream.collect(IntKeyCollector(collector, key))
}
