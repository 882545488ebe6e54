/*
 * Emits, for each snapshot, the Long stored under key; when it is absent, the literal 0 is typed
 * as Long and sent downstream as 0L.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlowCollector<T>(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesKeys.longKey(key)] ?: 0)
    }
}
