/*
 * Forwards each Preferences snapshot downstream as the string stored under name, for KeyValueFlow
 * to collect through.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class KeyValueCollector(
    private val collector: FlowCollector<Any>,
    private val name: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits an empty string, never null.
        collector.emit(value[PreferencesKeys.stringKey(name)] ?: "")
    }
}
