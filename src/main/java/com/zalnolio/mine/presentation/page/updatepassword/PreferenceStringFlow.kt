/*
 * Exposes one string preference as a Flow, emitting the key's value or empty string per snapshot.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collect call starts a separate subscription to the source preferences flow.
        flow.collect(PreferenceStringCollector(collector, key))
    }
}
