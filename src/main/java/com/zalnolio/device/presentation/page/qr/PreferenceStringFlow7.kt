/*
 * Turns a Preferences flow into a Flow<String> of the value stored under key. It emits once for
 * every upstream Preferences value, through PreferenceStringFlow7Collector.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlow7(private val flow: Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        return this.flow.collect(PreferenceStringFlow7Collector(collector, this.key))
    }
}
