package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Maps each Preferences snapshot from source to the Int stored under key.
 */
class IntKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntKeyCollector(collector, key))
    }
}
