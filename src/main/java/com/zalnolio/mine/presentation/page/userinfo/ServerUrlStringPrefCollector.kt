/*
 * Turns each preferences snapshot into the String stored under one key and passes it downstream.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlStringPrefCollector(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty string, so a collector cannot tell absence from a stored
        // empty value.
        collector.emit(value[PreferencesKeys.stringKey(key)] ?: "")
    }
}
