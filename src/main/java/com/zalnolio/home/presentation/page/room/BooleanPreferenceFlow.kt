/*
 * Exposes one boolean preference as a cold Flow: each collect subscribes to the source afresh and
 * relays every snapshot through FirstBooleanPreferenceCollector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            FirstBooleanPreferenceCollector(
                collector = collector,
                key = key
            )
        )
    }
}
