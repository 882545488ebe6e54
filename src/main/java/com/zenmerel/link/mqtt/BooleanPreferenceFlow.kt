/*
 * Exposes one boolean key of a Preferences flow as a Flow<Boolean>; each collection wraps the
 * downstream collector in a BooleanPreferenceCollector.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class BooleanPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceCollector(collector, key))
    }
}
