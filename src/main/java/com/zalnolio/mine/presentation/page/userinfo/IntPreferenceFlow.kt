/*
 * Turns a Preferences flow into a Flow<Int> for one key. Each collect restarts originalFlow, and
 * each snapshot produces one value.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val originalFlow: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        originalFlow.collect(IntPreferenceCollector(collector, key))
    }
}
