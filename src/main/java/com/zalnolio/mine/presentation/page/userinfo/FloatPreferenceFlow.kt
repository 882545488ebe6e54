/*
 * Turns a Preferences flow into a Flow<Float> for one key. Each collect restarts originalFlow, and
 * each snapshot produces one value.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val originalFlow: Flow<Preferences>,
    private val key: String,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        originalFlow.collect(FloatPreferenceCollector(collector, key))
    }
}
