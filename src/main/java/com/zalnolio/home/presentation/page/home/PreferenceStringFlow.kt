/*
 * Exposes a Flow<String> whose collect runs the Preferences upstream through a
 * PreferenceStringCollector, so each upstream emission becomes one string for the key name.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preference<String> flow
 */
internal class PreferenceStringFlow(
    private val upstream: Flow<Preferences>,
    private val name: String
) : Flow<String> {

    /**
     * Each call to collect subscribes to the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PreferenceStringCollector(collector, name))
    }

}
