/*
 * Maps each DataStore Preferences snapshot from upstream to one Boolean, which is false when the
 * key is missing.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every upstream snapshot yields one emission, even if the value has not changed.
        upstream.collect(BooleanPrefCollector(collector, key))
    }
}
