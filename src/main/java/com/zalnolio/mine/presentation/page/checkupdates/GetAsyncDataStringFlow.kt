/*
 * Wraps a Preferences flow as a Flow<String>: each collect subscribes to upstream anew and emits
 * one String for each snapshot, repeats included.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAsyncDataStringFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(GetAsyncDataStringCollector(collector,key))
    }
}
