/*
 * Turns each value from upstream, which must be a Preferences snapshot, into the String stored
 * under key and passes it to the wrapped collector.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class GetAsyncDataOtherStringCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing key falls back to an empty string, so an absent entry and a stored empty
        // string look the same downstream.
        collector.emit((value as Preferences)[PreferencesKeys.stringKey(key)] ?: "")
    }
}
