/*
 * Runs once for every upstream snapshot and passes exactly one Long downstream, so each snapshot
 * change yields one emission even when the value is unchanged.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AliSdkInitSlsAsyncData2Collector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {

    // A missing key reads as 0
    override suspend fun emit(value: Preferences) {
        // A typed key is built from the name again on every emission.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }

}
