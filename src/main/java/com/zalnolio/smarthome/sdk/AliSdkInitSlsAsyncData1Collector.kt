/*
 * Runs once for every upstream snapshot and passes exactly one Int downstream, so each snapshot
 * change yields one emission even when the value is unchanged.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AliSdkInitSlsAsyncData1Collector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {

    // A missing key reads as 0
    override suspend fun emit(value: Preferences) {
        // A typed key is built from the name again on every emission.
        collector.emit(value[PreferencesKeys.intKey(key)] ?: 0)
    }

}
