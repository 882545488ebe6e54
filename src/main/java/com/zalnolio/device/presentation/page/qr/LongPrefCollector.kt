/*
 * Reads one long key from each Preferences snapshot and passes it downstream, sending 0 as a Long
 * when the key is absent, so a stored zero and a missing key look the same.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefCollector(
    private val collector: FlowCollector<Long>,
    val key: String,
):FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[longPreferencesKey(key)]?:0)
    }
}
