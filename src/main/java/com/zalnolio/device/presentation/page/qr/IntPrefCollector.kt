/*
 * Reads one int key from each Preferences snapshot and passes it downstream, sending 0 when the
 * key is absent, so a stored zero and a missing key look the same.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefCollector(
    private val collector: FlowCollector<Int>,
    val key: String,
):FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey(key)]?:0)
    }
}
