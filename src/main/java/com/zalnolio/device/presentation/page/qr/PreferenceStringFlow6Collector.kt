/*
 * For each Preferences snapshot, reads the string under the given key and forwards it to the
 * downstream collector.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

class PreferenceStringFlow6Collector(private val collector: FlowCollector<String>, private val key: String) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val it = value.get(PreferencesKeys.stringKey(this.key))
        // A missing key is emitted as an empty string, so downstream never receives null.
        return this.collector.emit(it ?: "")
    }
}
