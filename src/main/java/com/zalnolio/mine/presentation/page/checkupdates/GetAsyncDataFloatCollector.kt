/*
 * Turns each value from upstream, which must be a Preferences snapshot, into the Float stored
 * under key and passes it to the wrapped collector.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class GetAsyncDataFloatCollector<T>(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing key falls back to 0f, so downstream cannot tell an absent entry from a stored
        // zero.
        collector.emit((value as Preferences)[PreferencesKeys.floatKey(key)] ?: 0f)
    }
}
