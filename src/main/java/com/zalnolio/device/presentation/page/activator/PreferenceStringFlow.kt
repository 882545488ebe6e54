/*
 * Exposes a preferences flow as a flow of the string stored under one key, emitting an empty
 * string when the key is missing.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(PreferenceStringCollector(collector, key))
    }
}
