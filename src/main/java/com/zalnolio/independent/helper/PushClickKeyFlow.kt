/*
 * Turns a Preferences flow into an Int flow for one key by wrapping each downstream collector in
 * PushClickKeyCollector when collection starts.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PushClickKeyFlow(
    private val flow: Flow<Preferences>,
    private val key: String
): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(PushClickKeyCollector(collector, key))
    }
}
