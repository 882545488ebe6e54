/*
 * Exposes one Int key of a Preferences flow as a Flow<Int> by wrapping each downstream collector
 * in an IntPreferenceCollector.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPreferenceCollector(collector, key))
    }
}
