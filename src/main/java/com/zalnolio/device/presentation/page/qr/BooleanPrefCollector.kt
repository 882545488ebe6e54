/*
 * Reads one boolean key from each Preferences snapshot and passes it downstream; a missing key
 * reads as null, which is not equal to true, so it is sent as false.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefCollector(
    private val collector: FlowCollector<Boolean>,
    val key: String,
):FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[booleanPreferencesKey(key)]==true)
    }
}
