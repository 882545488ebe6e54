/*
 * Lets a Float collector receive Preferences snapshots, passing on the Float stored under key for
 * each one, or 0F when the key is absent.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[floatPreferencesKey(key)] ?: 0F)
    }
}
