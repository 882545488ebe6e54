/*
 * Lets a Double collector receive Preferences snapshots, passing on the Double stored under key
 * for each one, or 0.0 when the key is absent.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[doublePreferencesKey(key)] ?: 0.0)
    }
}
