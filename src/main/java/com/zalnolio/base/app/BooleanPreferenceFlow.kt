/*
 * Turns a Preferences flow into a Boolean flow by wrapping each downstream collector in
 * BooleanPreferenceCollector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    /**
     * Each collect call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(BooleanPreferenceCollector(collector, key))
}
