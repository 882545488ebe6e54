/*
 * Turns a Preferences flow into a Flow<Boolean> for one key. Each collect starts a new collection
 * of originalFlow, and each snapshot gives one value, repeats included.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val originalFlow: Flow<Preferences>,
    private val key: String,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        originalFlow.collect(BooleanPreferenceCollector(collector, key))
    }
}
