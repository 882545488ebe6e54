/*
 * Maps each preferences snapshot to the string stored under one key, then passes that string to
 * the wrapped collector.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class ReadStringPreferenceAltCollector(
    private val collector: FlowCollector<Any?>,
    private val name: String,
) : FlowCollector<Any?> {
    /**
     * A null or non-Preferences value makes the cast below throw.
     */
    override suspend fun emit(value: Any?) {

        // A missing key is emitted as an empty string.
        collector.emit(value.let {
            (it as Preferences)[stringPreferencesKey(name)] ?: ""
        })

    }
}
