/*
 * Turns each preferences snapshot into the Float stored under one key and passes it downstream.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlFloatPrefCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0f, so a collector cannot tell absence from a stored zero.
        collector.emit(value[PreferencesKeys.floatKey(key)] ?: 0.0f)
    }
}
