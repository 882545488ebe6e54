/*
 * Wraps a Preferences flow as a Flow<Boolean>: each collect subscribes to upstream anew and emits
 * one Boolean for each snapshot, repeats included.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAsyncDataBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(GetAsyncDataBooleanCollector(collector,key))
    }
}
