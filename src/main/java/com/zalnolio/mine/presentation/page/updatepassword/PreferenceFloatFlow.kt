/*
 * Exposes one float preference as a Flow that re-reads the key from every snapshot the source
 * emits.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFloatFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Collection lasts as long as the source flow does, since this only delegates to it.
        flow.collect(PreferenceFloatCollector(collector, key))
    }
}
