/*
 * Turns a Preferences flow into a String flow through StringPreferenceCollector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    /**
     * Emits again whenever any preference changes, even if this key's value did not.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(StringPreferenceCollector(collector, key))
}
