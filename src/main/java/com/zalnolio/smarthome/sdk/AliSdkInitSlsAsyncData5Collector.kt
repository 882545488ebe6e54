/*
 * Runs once for every upstream snapshot and passes exactly one Boolean downstream, so each
 * snapshot change yields one emission even when the value is unchanged.
 */
package com.zalnolio.smarthome.sdk

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class AliSdkInitSlsAsyncData5Collector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {

    // A missing key reads as false
    override suspend fun emit(value: Preferences) {
        // Comparing with true maps a null lookup to false: stored true gives true, stored false or
        // absent gives false.
        collector.emit(value[PreferencesKeys.booleanKey(key)] == true)
    }

}
