/*
 * Forwards, from each preferences value, the string stored under key to a string collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SecondStringPreferenceCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences throws on the cast; an absent key emits an empty string.
        collector.emit(
            (value as Preferences)[stringPreferencesKey(key)].orEmpty(),
        )
    }
}
