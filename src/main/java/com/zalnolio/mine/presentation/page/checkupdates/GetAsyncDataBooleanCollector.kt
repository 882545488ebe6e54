/*
 * Turns each value from upstream, which must be a DataStore Preferences snapshot, into the Boolean
 * stored under key and passes it to the wrapped collector.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class GetAsyncDataBooleanCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing key reads as null, and comparing with true turns that into false, so only a
        // stored true emits true; a non-Preferences value makes the cast throw.
        collector.emit((value as Preferences)[PreferencesKeys.booleanKey(key)] == true)
    }
}
