/*
 * Turns each preferences snapshot into the Double stored under one key and passes it downstream.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlDoublePrefCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits 0.0, so a collector cannot tell absence from a stored zero.
        collector.emit(value[PreferencesKeys.doubleKey(key)] ?: 0.0)
    }
}
