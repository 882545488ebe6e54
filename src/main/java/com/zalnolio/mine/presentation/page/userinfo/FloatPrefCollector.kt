/*
 * Reads the key as a float preference and emits exactly one Float per Preferences snapshot for
 * FloatPrefFlow.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {

    // Emits the stored float, or 0 when the key is absent.
    override suspend fun emit(value: Preferences) {
        // A missing key and a stored 0f both emit 0f, so a downstream collector cannot tell them
        // apart.
        value[floatPreferencesKey(key)]?.let { collector.emit(it) } ?: kotlin.run { collector.emit(0f) }
    }
}
