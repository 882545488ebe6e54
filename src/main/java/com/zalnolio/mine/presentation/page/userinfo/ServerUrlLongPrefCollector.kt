/*
 * Turns each preferences snapshot into the Long stored under one key and passes it downstream.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlLongPrefCollector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits 0L, so a collector cannot tell absence from a stored zero.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
