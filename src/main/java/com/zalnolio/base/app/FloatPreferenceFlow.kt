/*
 * Turns a Preferences flow into a Float flow through FloatPreferenceCollector.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    /**
     * Emits again whenever any preference changes, even if this key's value did not.
     */
    override suspend fun collect(collector: FlowCollector<Float>) =
        flow.collect(FloatPreferenceCollector(collector, key))
}
