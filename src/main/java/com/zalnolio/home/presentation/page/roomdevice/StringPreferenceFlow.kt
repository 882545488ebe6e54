/*
 * Presents a Preferences flow as a flow of one string setting by wrapping each downstream
 * collector in StringPreferenceCollector.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(private val upstream: Flow<Preferences>, private val key: String) : Flow<String> {
    /**
     * Nothing is cached, so each call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<String>) = upstream.collect(StringPreferenceCollector(collector, key))
}
