/*
 * Forwards one int, read from each Preferences snapshot under the given key, to a wrapped
 * collector of ints.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntKeyCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences makes the cast throw; a missing key is emitted as 0.
        collector.emit(
            (value as Preferences)[PreferencesKeys.intKey(key)] ?: 0
        )
    }
}
