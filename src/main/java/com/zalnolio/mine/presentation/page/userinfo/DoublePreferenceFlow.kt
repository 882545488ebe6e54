/*
 * Turns a Preferences flow into a Flow<Double> for one key. Each collect restarts originalFlow,
 * and each snapshot produces one value.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
    private val originalFlow: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        originalFlow.collect(DoublePreferenceCollector(collector, key))
    }
}
