/*
 * Exposes one Long key of a Preferences flow as a Flow<Long> by wrapping each downstream collector
 * in a LongPreferenceCollector.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceCollector(collector, key))
    }
}
