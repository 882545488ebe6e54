/*
 * Exposes one Boolean key of a Preferences flow as a Flow<Boolean>, mapping every upstream
 * snapshot through BooleanPreferenceCollector.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts a fresh upstream collection.
        flow.collect(BooleanPreferenceCollector(collector, key))
    }
}
