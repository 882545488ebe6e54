/*
 * Exposes one string preference as a Flow through PreferenceTextCollector, with the same results
 * as PreferenceStringFlow.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceTextFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each snapshot from the source produces exactly one emitted String downstream.
        flow.collect(PreferenceTextCollector(collector, key))
    }
}
