/*
 * Float version of the preference flow: collecting it collects the source and maps every snapshot
 * through FloatPreferenceCollector, starting a new subscription each time.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(
            FloatPreferenceCollector(
                collector = collector,
                key = key
            )
        )
    }
}
